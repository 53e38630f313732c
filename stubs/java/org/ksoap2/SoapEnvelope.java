// Stand-in for the ksoap2 SOAP envelope (org.ksoap2): version constants and the request/reply bodies.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	/** One of VER10, VER11, VER12. */
	public final int version;
	/** Body read from the reply by the transport (a SoapObject), or null. */
	public Object bodyIn;
	/** Body to send, set through setOutputSoapObject. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
