/*
 * Turns server replies into ResponseEntity values: JSON replies shaped as ret, errorcode, message
 * and data, and XML replies read through XStream aliases. Both JSON methods treat ret 1 with
 * errorcode 200 as success. On success, data goes to the Gson singleton when a target Type is
 * known, and is stored as text otherwise. Other combinations fill the status code and message and
 * leave a null result. JSON or Gson syntax errors set error code 4097 instead.
 */
package com.zenverio.qumei.http;

import afm.http.DataParseStrategyI;
import afm.http.RequestCommand;
import afm.http.ResponseEntity;
import afm.json_or_xml.GsonJsonParse;
import afm.json_or_xml.XStreamXmlParse;

import android.text.TextUtils;
import com.google.gson.JsonSyntaxException;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP客户端数据解析器
 */
public class DataParserImpl implements DataParseStrategyI {
    /**
     * Target type for Gson; null means data stays a string. Any request that supplies its own type
     * overwrites this field, and later calls on this instance keep that value.
     */
    private Type parseType;

    public DataParserImpl() {
    }

    public DataParserImpl(Type parseType) {
        this.parseType = parseType;
    }

    /**
     * Unlike getRequstJsonParser, a JSON null data puts the message itself into the result, and an
     * empty data string is stored as is.
     */
    @Override
    public void postRequstJsonParser(String jsonStr, RequestCommand requestParams,
                                     ResponseEntity responseEntity) {
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            int status = jObject.getInt("ret");
            int errorcode = jObject.getInt("errorcode");

            // Example: ret 0 with errorcode 500 and message x takes the else branch, giving status
            // code 500, status text x and a null result; a missing ret or errorcode throws
            // JSONException instead.
            if (status == 1 && errorcode == 200) {
                if (jObject.isNull("data")) {
                    responseEntity.setResult(jObject.getString("message"));
                } else {
                    String data = jObject.getString("data");
                    if (requestParams.getParseType() != null) {
                        parseType = requestParams.getParseType();
                    }
                    // Empty data skips Gson even when a type is known, so the result is the empty
                    // string.
                    if (parseType != null && !TextUtils.isEmpty(data)) {
                        responseEntity.setResult(GsonJsonParse.getSingleton()
                                .getObjectFromJsonStr(data, parseType));
                    } else {
                        responseEntity.setResult(data);
                    }
                }
            } else {
                String msg = jObject.getString("message");
                responseEntity.setStatusCode(errorcode);
                responseEntity.setStatusMsg(msg);
                responseEntity.setResult(null);
            }
        } catch (JSONException e) {
            responseEntity.setErrCode(4097);
            responseEntity.setErrMsg("Json解析错误！");
        } catch (JsonSyntaxException e) {
            responseEntity.setErrCode(4097);
            responseEntity.setErrMsg("Json解析错误！");
        }
    }

    /**
     * Same success test as the handler above, but empty data counts as a failure: the status code
     * is set to ret (1), not errorcode, with message as the status text.
     */
    @Override
    public void getRequstJsonParser(String jsonStr, RequestCommand requestParams, ResponseEntity responseEntity) {
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            int status = jObject.getInt("ret");
            int errorcode = jObject.getInt("errorcode");
            String data;
            String msg;
            if (status == 1 && errorcode == 200) {
                data = jObject.getString("data");
                if (requestParams.getParseType() != null) {
                    parseType = requestParams.getParseType();
                }
                if (parseType != null && !TextUtils.isEmpty(data)) {
                    responseEntity.setResult(GsonJsonParse.getSingleton().getObjectFromJsonStr(data, parseType));
                } else if (!TextUtils.isEmpty(data)) {
                    responseEntity.setResult(data);
                } else {
                    msg = jObject.getString("message");
                    responseEntity.setStatusCode(status);
                    responseEntity.setStatusMsg(msg);
                    responseEntity.setResult(null);
                }
            } else if (status == 2 && errorcode == 200) {
                // ret 2 with errorcode 200 reports status code 2 and the message rather than
                // errorcode.
                msg = jObject.getString("message");
                responseEntity.setStatusCode(status);
                responseEntity.setStatusMsg(msg);
                responseEntity.setResult(null);
            } else {
                msg = jObject.getString("message");
                responseEntity.setStatusCode(errorcode);
                responseEntity.setStatusMsg(msg);
                responseEntity.setResult(null);
            }
        } catch (JSONException e) {
            responseEntity.setErrCode(4097);
            responseEntity.setErrMsg("Json解析错误！");
        } catch (JsonSyntaxException e) {
            responseEntity.setErrCode(4097);
            responseEntity.setErrMsg("Json解析错误！");
        }

    }

    @Override
    public void xmlStrParser(String xmlStr, RequestCommand requestParams,
                             ResponseEntity responseEntity) {
        // A null XML string, or a request without an alias map, leaves the entity untouched.
        if (xmlStr != null) {
            LinkedHashMap<String, Class> xmlParse = requestParams
                    .getXmlParseParam();
            if (xmlParse != null) {
                XStream xStream = XStreamXmlParse.getSingleton().getXStream();
                // Aliases map element names to the request's classes and must be registered before
                // fromXML, since XStream otherwise reads element names as class names.
                for (Map.Entry<String, Class> m : xmlParse.entrySet()) {
                    xStream.alias(m.getKey(), m.getValue());
                }
                restrictTypes(xStream, xmlParse.values());
                responseEntity.setResult(xStream.fromXML(xmlStr));
            }
        }
    }

    /**
     * NONE clears earlier type rules. Afterwards only null, primitives, String, the Collection and
     * Map hierarchies, the given classes and the types in their packages and subpackages (the .**
     * wildcard) may be built from XML.
     */
    private static void restrictTypes(XStream xStream, Collection<Class> types) {
        xStream.addPermission(NoTypePermission.NONE);
        xStream.addPermission(NullPermission.NULL);
        xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xStream.allowTypeHierarchy(Collection.class);
        xStream.allowTypeHierarchy(Map.class);
        xStream.allowTypes(new Class[]{String.class});
        for (Class type : types) {
            xStream.allowTypes(new Class[]{type});
            if (type.getPackage() != null) {
                xStream.allowTypesByWildcard(new String[]{type.getPackage().getName() + ".**"});
            }
        }
    }
}
