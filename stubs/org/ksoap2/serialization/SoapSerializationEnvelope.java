// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes a SOAP 1.1 request and reads the answer's body.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	/**
	 * Stored but never read in this stub; in ksoap2 it changes how the request is written.
	 */
	public boolean dotNet;
	/** 回答的 Body 的第一个子元素 */
	public Object bodyIn;
	private SoapObject out;

	/** version 110 即 SOAP 1.1，这里只写 1.1 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject out) {
		this.out = out;
	}

	/** 类型映射只在 ksoap2 读取时使用；这里写出时用 getPropertyInfo 的名字 */
	public void addMapping(String namespace, String name, Class<?> clazz) {
	}

	public String request() {
		StringBuilder buf = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		buf.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"")
				.append(ENV).append("\"><v:Body>");
		buf.append('<').append(out.name).append(" xmlns=\"").append(out.namespace).append("\">");
		for (int i = 0; i < out.values.size(); i++) {
			write(buf, out.names.get(i), out.values.get(i));
		}
		buf.append("</").append(out.name).append("></v:Body></v:Envelope>");
		return buf.toString();
	}

	private static void write(StringBuilder buf, String name, Object value) {
		if (value == null) {
			return;
		}
		buf.append('<').append(name);
		if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			buf.append('>');
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
				write(buf, info.name, kvm.getProperty(i));
			}
		} else {
			// Only Integer values get an i:type attribute here. Unless implicit types are set,
			// ksoap2 also types strings (d:string) and the other mapped primitives.
			if (value instanceof Integer) {
				buf.append(" i:type=\"d:int\"");
			}
			buf.append('>').append(value.toString().replace("&", "&amp;").replace("<", "&lt;"));
		}
		buf.append("</").append(name).append('>');
	}

	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		bodyIn = null;
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
				parser.nextTag();
				// A Fault element becomes an ordinary SoapObject here, whereas ksoap2 turns it
				// into a SoapFault in bodyIn.
				SoapObject body = new SoapObject(parser.getNamespace(), parser.getName());
				readChildren(parser, body);
				bodyIn = body;
				return;
			}
		}
	}

	private static void readChildren(XmlPullParser parser, SoapObject parent) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				readElement(parser, parent);
			}
		}
	}

	/** 当前位于一个子元素的开始标签：叶子元素成为 SoapPrimitive，有子元素的或空的成为名为 anyType 的 SoapObject */
	private static void readElement(XmlPullParser parser, SoapObject parent) throws IOException, XmlPullParserException {
		String name = parser.getName();
		SoapObject complex = new SoapObject(parser.getNamespace(), "anyType");
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (parser.getEventType() == XmlPullParser.START_TAG) {
				readElement(parser, complex);
			}
		}
		boolean leaf = complex.getPropertyCount() == 0 && text.length() > 0;
		parent.addProperty(name, leaf ? new SoapPrimitive(text.toString()) : complex);
	}
}
