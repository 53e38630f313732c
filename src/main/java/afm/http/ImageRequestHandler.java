/*
 * Answers IMAGE commands by fetching the URL as bytes and decoding them into a Bitmap result.
 */
package afm.http;

import android.graphics.BitmapFactory;

import org.apache.http.client.methods.HttpGet;

public class ImageRequestHandler extends AbsRequestHandler {

	@Override
	protected RequestMode getRequestMode() {
		return RequestMode.IMAGE;
	}

	@Override
	public ResponseEntity responseEntity(int requestCode, RequestCommand requestParams) {
		ResponseEntity responseEntity = new ResponseEntity(requestCode);
		byte[] bytes = executeHttpRequest(requestParams, responseEntity, new HttpGet(requestParams.getRequestUrl()));
		if (bytes != null) {
			// Bytes that cannot be decoded give a null result with no error code set.
			responseEntity.setResult(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
		return responseEntity;
	}
}
