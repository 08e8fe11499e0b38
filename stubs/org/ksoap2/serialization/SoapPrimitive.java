// Stand-in for ksoap2-android's SoapPrimitive: a leaf element of a SOAP answer; toString() is its text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
