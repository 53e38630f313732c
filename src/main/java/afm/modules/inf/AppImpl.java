/*
 * Builds the update-info request but does not send it. The returned RequestCommand targets the
 * given URL in XML mode, maps the "root" element to ApkUpdateInfo and "info" to a String, and uses
 * the default parser.
 */
package afm.modules.inf;

import afm.beans.ApkUpdateInfo;
import afm.http.RequestCommand;
import afm.http.RequestMode;
import afm.json_or_xml.DefultDataParserImpl;

public class AppImpl implements AppI, HttpConfig {
	
	@Override//获取XML格式的升级信息请求
	public RequestCommand getVersionUpdateInfo(String fileUrl) {
		RequestCommand params = new RequestCommand();
		params.setRequestUrl(fileUrl);
		params.setRequestMode(RequestMode.XML);
		params.setXmlParamRequest(true);
		params.addXmlParseParam("root", ApkUpdateInfo.class);
		params.addXmlParseParam("info", String.class);
		params.setDataParser(new DefultDataParserImpl());
		return params;
	}
}
