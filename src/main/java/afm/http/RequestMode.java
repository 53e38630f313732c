/*
 * Request kinds; each handler reports one through getRequestMode.
 */
package afm.http;

/**
 * 请求方式
 */
public enum RequestMode {
	GET, POSG, WEBSERVICE,XML,IMAGE
}
