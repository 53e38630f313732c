/*
 * Parses a response string into the given ResponseEntity; handlers pick the method by request mode
 * and by whether the params went out as xml.
 */
package afm.http;

/**
 * 数据解析策略
 */
public interface DataParseStrategyI {
	void postRequstJsonParser(String jsonStr, RequestCommand requestParams, ResponseEntity responseEntity);

	void getRequstJsonParser(String jsonStr, RequestCommand requestParams, ResponseEntity responseEntity);

	void xmlStrParser(String xmlStr, RequestCommand requestParams, ResponseEntity responseEntity);
}
