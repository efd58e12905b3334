/*
 * Wraps one Integer, Boolean or Color so it can go through the OP archive coder as two string
 * fields, "t" holding the class name and "o" holding the value as text. op_describeClassInfo
 * declares those fields, op_encode writes them, and op_decode reads them in the same order and
 * rebuilds the value from its text.
 */
package dravezo.zen.archive;

import java.awt.Color;

import dravezo.zen.exception.OPCodingException;

public class OPWrapper implements OPCodable {

	private Class type;
	private Object obj;

	/**
	 * Version number registered with the class info in op_describeClassInfo.
	 */
	private int codableVersionID = 0;

	public OPWrapper() {
		// null constructor
	}

	public OPWrapper(Integer obj) {
		this.type = Integer.class; this.obj = obj;
	}

	public OPWrapper(Boolean obj) {
		this.type = Boolean.class; this.obj = obj;
	}

	public OPWrapper(Color obj) {
		this.type = Color.class; this.obj = obj;
	}

	public Object getObject() {
		return obj;
	}

	public void op_describeClassInfo(OPClassInfo info) {
		info.addClass(getClass().getName(), codableVersionID);
		info.addField("t", (byte)16);
		info.addField("o", (byte)16);
	}

	public void op_encode(OPEncoder encoder) throws OPCodingException {
		encoder.notifyEncodeStart(OPWrapper.class);
		if (type == null) {
			encoder.encodeString("t", "null");
		} else {
			encoder.encodeString("t", type.getName());
		}
		// A Color is written as its packed ARGB integer, so opaque red becomes "-65536"; decoding
		// passes true to the Color constructor, which keeps the alpha byte.
		if (type != null && type.equals(Color.class)) {
			encoder.encodeString("o", String.valueOf(((Color)obj).getRGB()));
		} else {
			// With no wrapped object both fields read "null".
			encoder.encodeString("o", String.valueOf(obj));
		}
		encoder.notifyEncodeEnd(OPWrapper.class);
	}

	public void op_decode(OPDecoder decoder) throws OPCodingException {
		decoder.notifyDecodeStart(OPWrapper.class);
		String type = decoder.decodeString("t");
		decoder.println(OPWrapper.class, "t = " + type);
		if (type.equals("null")) {
			// The "o" field is still read so the decoder stays in step with what op_encode wrote.
			decoder.decodeString("o");
		} else
		if (type.equals(Integer.class.getName())) {
			obj = new Integer(decoder.decodeString("o"));
		} else
		if (type.equals(Boolean.class.getName())) {
			obj = new Boolean(decoder.decodeString("o"));
		} else
		if (type.equals(Color.class.getName())) {
			obj = new Color(Integer.parseInt(decoder.decodeString("o")), true);
		}
		// The type is taken from the decoded object; a type name outside the three handled here
		// reads no "o" field and leaves obj as it was.
		this.type = null == obj ? null : obj.getClass();
		decoder.println(OPWrapper.class, "obj = " + obj);
		decoder.notifyDecodeEnd(OPWrapper.class);
	}

	public void op_finishDecoding() throws OPCodingException { }

}
