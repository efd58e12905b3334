/*
 * Round-trips object graphs through OPArchiver and OPUnarchiver in memory. Value wrappers, nested
 * vectors of timestamps, multi-line strings and an edit with a null value all come back, even
 * after a second write. Objects shared or reached in a cycle come back as one object, and a class
 * map set before decoding swaps the class that is built. A field that is read but was never
 * written fails with the field's name, and bytes that are not an archive fail as soon as the
 * unarchiver is built.
 */
package dravezo.zen.archive;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import dravezo.zen.exception.FileOfWrongTypeException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.exception.OPCodingFieldException;
import dravezo.zen.representation.ConstrainingIncrementalEdit;
import dravezo.zen.representation.DiagrammaticModelEdit;

public class OPArchiverTest {

    /**
     * Writes "n" and "o"; one named "?" also asks for "x", which it never writes.
     */
    public static class Node implements OPCodable {
        /**
         * Both fields are package-private so the tests can build cycles and inspect decoded graphs
         * directly.
         */
        String _fName;
        Object _fLink;

        public Node() {
        }

        Node(String name, Object link) {
            _fName = name;
            _fLink = link;
        }

        /**
         * The field names given here must match the keys used in op_encode and op_decode.
         */
        public void op_describeClassInfo(OPClassInfo info) {
            info.addClass(getClass().getName(), 0);
            info.addField("n", (byte) 16);
            info.addField("o", (byte) 18);
        }

        public void op_encode(OPEncoder encoder) throws OPCodingException {
            encoder.encodeString("n", _fName);
            encoder.encodeObject("o", _fLink);
        }

        /**
         * For a node named "?", the extra read of "x" fails, because op_encode never writes it;
         * testMissingFieldAndWrongFile relies on this.
         */
        public void op_decode(OPDecoder decoder) throws OPCodingException {
            _fName = decoder.decodeString("n");
            _fLink = decoder.decodeObject("o");
            if (_fName.equals("?"))
                decoder.decodeString("x");
        }

        public void op_finishDecoding() {
        }
    }

    /**
     * Adds nothing to Node; it exists only as the target class of the class map, so the test can
     * tell a mapped decode apart.
     */
    public static class NewNode extends Node {
    }

    /** An edit whose value is null, as its constructor allows. */
    public static class NullEdit extends ConstrainingIncrementalEdit implements OPCodable {
        /**
         * Gives the edit a null value and an empty array, to show that such an edit still survives
         * a round trip.
         */
        public NullEdit() {
            super(null, new Object[0]);
        }

        public boolean overrides(DiagrammaticModelEdit edit) {
            return false;
        }
    }

    /**
     * Writes root to a byte buffer and returns an unarchiver over those bytes. useClassNameFlag
     * has to be set before encodeRootObject, since the test then reads the same flag back from the
     * unarchiver.
     */
    private static OPUnarchiver archive(Object root, boolean useClassNameFlag) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OPArchiver archiver = new OPArchiver(bytes);
        archiver.useClassNameFlag = useClassNameFlag;
        archiver.encodeRootObject(root);
        return new OPUnarchiver(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void testWrappersReadBack() throws Exception {
        Vector timestamps = new Vector();
        // Matches the nesting of a document's timestamps: an outer Vector that holds one Vector
        // with a single Long.
        timestamps.add(new Vector(java.util.List.of(Long.valueOf(1234567890123L))));
        Object[] root = { new OPWrapper(Integer.valueOf(7)), new OPWrapper(Color.RED),
            new OPWrapper(Boolean.TRUE), new OPWrapper(), timestamps, "line 1\nline 2", new NullEdit() };
        OPUnarchiver unarchiver = archive(root, false);
        assertFalse(unarchiver.useClassNameFlag);
        Object[] back = (Object[]) unarchiver.decodeRootObject();
        assertEquals(Integer.valueOf(7), ((OPWrapper) back[0]).getObject());
        assertEquals(Color.RED, ((OPWrapper) back[1]).getObject());
        assertEquals(Boolean.TRUE, ((OPWrapper) back[2]).getObject());
        // A wrapper built with no argument decodes to a null value, not to a missing entry.
        assertNull(((OPWrapper) back[3]).getObject());
        assertEquals(timestamps, back[4]);
        assertEquals("line 1\nline 2", back[5]);
        assertTrue(back[6] instanceof NullEdit);
        // a decoded wrapper is written again with its value, as when a converted file is saved
        back = (Object[]) archive(back, false).decodeRootObject();
        assertEquals(Integer.valueOf(7), ((OPWrapper) back[0]).getObject());
        assertEquals(Color.RED, ((OPWrapper) back[1]).getObject());
    }

    @Test
    public void testSharedObjectsReadBackAsOneAndClassMap() throws Exception {
        // Builds a cycle: b links to a vector that holds a twice, and a links back to b.
        Node a = new Node("a", null);
        Vector both = new Vector();
        both.add(a);
        both.add(a);
        Node b = new Node("b", both);
        a._fLink = b;
        OPUnarchiver unarchiver = archive(b, true);
        assertTrue(unarchiver.useClassNameFlag);
        // The class map is set after the unarchiver reads the stream's header but before
        // decodeRootObject; it then applies to both Node instances in the graph.
        unarchiver.setClassMap(java.util.Map.of(Node.class.getName(), NewNode.class.getName()));
        Node b2 = (Node) unarchiver.decodeRootObject();
        assertTrue(b2 instanceof NewNode);
        Vector both2 = (Vector) b2._fLink;
        // Both vector entries must be the same decoded object, which shows the shared reference
        // came back once.
        assertSame(both2.get(0), both2.get(1));
        assertEquals("a", ((Node) both2.get(0))._fName);
        assertSame(b2, ((Node) both2.get(0))._fLink);
    }

    @Test
    public void testMissingFieldAndWrongFile() throws Exception {
        try {
            // Only the inner node, named "?", triggers the failing read; the outer node "n"
            // decodes its fields normally.
            archive(new Node("n", new Node("?", null)), true).decodeRootObject();
            fail();
        } catch (OPCodingFieldException e) {
            assertEquals("x", e.getFieldName());
        }
        try {
            // The constructor reads the header, so plain text is rejected before any decode call.
            new OPUnarchiver(new ByteArrayInputStream("P(a)\n".getBytes()));
            fail();
        } catch (FileOfWrongTypeException e) {
        }
    }
}
