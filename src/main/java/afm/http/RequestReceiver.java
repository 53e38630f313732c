/*
 * Creates one instance of each of the five request handlers and links them in a fixed chain: GET,
 * POST, web service, XML, image. action always enters at the GET handler, so the order set here
 * decides the sequence in which handlers are offered a request.
 */
package afm.http;

/**
 * 接受请求类
 * 
 */
public class RequestReceiver {

	private GetRequestHandler getHandler;
	
	private PostRequestHandler postHandler;
	
	private WebServiceRequestHandler webServiceHandler;
	
	private XmlRequestHandler xmlRequestHandler;
	
	private ImageRequestHandler mImageRequestHandler;
	
	public RequestReceiver() {
		initRequestHandler();
		// Must run after initRequestHandler, because it calls setNextHandler on the fields that
		// method creates.
		setQequestHanlderOrder();
	}

	public ResponseEntity action(int requestCode, RequestCommand requestParams) {
		return getHandler.handleRequest(requestCode, requestParams);
	}
	
	private void setQequestHanlderOrder() {
		getHandler.setNextHandler(postHandler);
		postHandler.setNextHandler(webServiceHandler);
		webServiceHandler.setNextHandler(xmlRequestHandler);
		xmlRequestHandler.setNextHandler(mImageRequestHandler);
	}
	
	private void initRequestHandler() {
		getHandler = new GetRequestHandler();
		postHandler = new PostRequestHandler();
		webServiceHandler = new WebServiceRequestHandler();
		xmlRequestHandler = new XmlRequestHandler();
		mImageRequestHandler = new ImageRequestHandler();
	}
}
