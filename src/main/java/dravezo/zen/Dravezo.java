package dravezo.zen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.undo.UndoManager;

import dravezo.proofdriver.DRProof;
import dravezo.proofdriver.DRProofDriver;
import dravezo.util.DravezoStringConstants;
import dravezo.util.Timestamped;
import dravezo.util.proof.ProofTraversalUtilities;
import dravezo.util.proof.StepTest;
import dravezo.zen.archive.OPArchiver;
import dravezo.zen.archive.OPClassInfo;
import dravezo.zen.archive.OPCodable;
import dravezo.zen.archive.OPDecoder;
import dravezo.zen.archive.OPEncoder;
import dravezo.zen.archive.OPRepInfo;
import dravezo.zen.exception.BeanNotCreatedException;
import dravezo.zen.exception.OPCodingException;
import dravezo.zen.proofdriver.OPDProof;
import dravezo.zen.proofdriver.OPDStep;

/**
 * One open document: its title, its pad flag and title suffix, its start bean (the proof
 * driver) and the beans it creates and starts for that bean.
 * <p>
 * A document is saved as an OPArchiver archive whose root is the Dravezo: its file type ("f",
 * the box's file type with "F" or "P" for a pad), the times it was saved ("t"), the save times
 * of the lemma files its proof uses ("a") and its start bean ("b").
 */
public class Dravezo implements DravezoFace, OPCodable {

    private Closedbox _fBox;
    private String _fTitle;
    private boolean _fPad;
    private String _fTitleSuffix;
    private DravezoBeanFace _fStartBean;
    private UndoManager _fUndoManager = new UndoManager();
    private static final int codableVersionID = 1;
    private String _fFileType;
    private Vector<Long> _fTimestamps = new Vector<Long>();
    private Vector<Vector<Long>> _fAuxTimestamps = new Vector<Vector<Long>>();
    /**
     * Whether the document's beans run without a user interface, whatever the box does.
     */
    private boolean _fHeadless;

    /**
     * For the unarchiver.
     */
    private Dravezo() {
    }

    public Dravezo(Closedbox box, String title, boolean pad, String titleSuffix) {
        _fBox = box;
        _fTitle = title;
        _fPad = pad;
        _fTitleSuffix = titleSuffix;
    }

    public String getTitle() {
        return _fTitle;
    }

    public boolean isPad() {
        return _fPad;
    }

    public String getTitleSuffix() {
        return _fTitleSuffix;
    }

    public DravezoBeanFace getStartBean() {
        return _fStartBean;
    }

    /**
     * Set before the start bean is started, so the beans it starts find it.
     */
    public void setStartBean(DravezoBeanFace bean) {
        _fStartBean = bean;
    }

    public String getAccessoryClassName(String repName, String interfaceName) {
        return _fBox.getAccessoryClassName(repName, interfaceName);
    }

    public OPRepInfo[] getRepInfos() {
        return _fBox.getRepInfos();
    }

    /**
     * A bean of the named class, its preconditions satisfied first.
     */
    public Object createNewBean(String className) throws BeanNotCreatedException {
        Class beanClass;
        try {
            beanClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new BeanNotCreatedException(className);
        }
        satisfyPreconditions(beanClass);
        try {
            return beanClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new BeanNotCreatedException(className + ": " + e);
        }
    }

    /**
     * Each precondition in the class's PRECONDITIONS gets the class the box settings name for
     * it; a required one that the settings leave open fails.
     */
    private void satisfyPreconditions(Class beanClass) throws BeanNotCreatedException {
        String className = beanClass.getName();
        Precondition[] preconditions = null;
        try {
            preconditions = (Precondition[]) beanClass.getField("PRECONDITIONS").get(null);
        } catch (NoSuchFieldException e) {
            // a class without PRECONDITIONS needs nothing
        } catch (IllegalAccessException e) {
            throw new BeanNotCreatedException(className + ": " + e.getMessage());
        }
        for (int i = 0; preconditions != null && i < preconditions.length; i++) {
            Precondition p = preconditions[i];
            String satisfier = getAccessoryClassName(p.getRepName(), p.getInterfaceName());
            if (satisfier == null && p.isRequired())
                throw new BeanNotCreatedException(className + ": nothing serves "
                    + p.getInterfaceName() + " for " + p.getRepName());
            p.setSatisfier(satisfier == null ? null : new Precondition.Satisfier(satisfier));
        }
    }

    /**
     * A bean read from a file was not made by createNewBean: its preconditions are satisfied here.
     */
    public void startBean(Object bean) {
        DravezoBeanFace b = (DravezoBeanFace) bean;
        try {
            satisfyPreconditions(bean.getClass());
        } catch (BeanNotCreatedException e) {
            e.printStackTrace();
        }
        b.dravezoBeanStart(this, _fHeadless || _fBox.isHeadless());
        b.dravezoBeanUIStart(this, _fHeadless || _fBox.isHeadless());
    }

    public UndoManager getUndoManager() {
        return _fUndoManager;
    }

    /**
     * The times the document was saved, in milliseconds, the last last.
     */
    public Vector<Long> getTimestamps() {
        return _fTimestamps;
    }

    /**
     * The save times (see getTimestamps) of the lemma files the proof uses, as saved with it.
     */
    public Vector<Vector<Long>> getAuxTimestamps() {
        return _fAuxTimestamps;
    }

    /**
     * A document of the current box named name whose start bean is the proof driver of proof;
     * dravezoReStart starts it.
     */
    public static Dravezo createDravezo(String name, DRProof proof) {
        Dravezo dravezo = new Dravezo((Closedbox) Closedbox.GetCurrentBoxServices(), name, false, null);
        dravezo.setStartBean(proof.getProofDriver());
        return dravezo;
    }

    /**
     * Starts a document read from a file, or made by createDravezo, in box: its title is name and
     * its beans run without a user interface when headless. dir (the document's folder) and
     * display (whether it is shown) are the window side's: a document that is not headless
     * shows itself when its start bean's user interface starts.
     */
    public void dravezoReStart(BoxServices box, String dir, String name, boolean headless,
            boolean display) {
        setLocation((Closedbox) box, name);
        _fDir = dir;
        _fHeadless = headless;
        startBean(_fStartBean);
    }

    /**
     * Writes the document to the file named file in the folder dir, as a pad when pad is set;
     * the save time joins the timestamps, and the timestamps of the lemma rules the proof uses
     * join the aux timestamps. With rename the document is that file from now on: it takes its
     * name as title and pad as its pad flag.
     */
    public void saveOProof(String dir, String file, boolean pad, boolean rename)
            throws IOException, OPCodingException {
        _fFileType = _fBox.getFileHandlingInfo().getFileType(pad);
        _fTimestamps.addElement(Long.valueOf(System.currentTimeMillis()));
        if (_fStartBean instanceof DRProofDriver) {
            OPDProof proof = ((DRProofDriver) _fStartBean).getProof();
            if (!proof.getSteps().isEmpty())
                ProofTraversalUtilities.traverseDown((OPDStep) proof.getSteps().firstElement(), new StepTest() {
                    public boolean testStep(OPDStep step) {
                        if (step.getRule() instanceof Timestamped) {
                            Vector<Vector<Long>> stamps = ((Timestamped) step.getRule()).getTimestamps();
                            for (int i = 0; i < stamps.size(); i++)
                                if (!_fAuxTimestamps.contains(stamps.elementAt(i)))
                                    _fAuxTimestamps.addElement(stamps.elementAt(i));
                        }
                        return false;
                    }
                });
        }
        FileOutputStream out = new FileOutputStream(new File(dir, file));
        try {
            new OPArchiver(out).encodeRootObject(this);
        } finally {
            out.close();
        }
        if (rename) {
            setLocation(_fBox, file);
            _fDir = dir;
            _fPad = pad;
        }
    }

    String getFileType() {
        return _fFileType;
    }

    /**
     * The document belongs to box and is named name, with the box's file extension as its title
     * suffix.
     */
    void setLocation(Closedbox box, String name) {
        _fBox = box;
        _fTitle = name;
        _fTitleSuffix = box.getFileHandlingInfo().getExtension();
    }

    public void op_describeClassInfo(OPClassInfo info) {
        info.addClass(getClass().getName(), codableVersionID);
        info.addField("f", (byte) 16);
        info.addField("t", (byte) 18);
        info.addField("a", (byte) 18);
        info.addField("b", (byte) 18);
    }

    public void op_encode(OPEncoder encoder) throws OPCodingException {
        encoder.notifyEncodeStart(Dravezo.class);
        encoder.encodeString("f", _fFileType);
        encoder.encodeObject("t", _fTimestamps);
        encoder.encodeObject("a", _fAuxTimestamps);
        encoder.encodeObject("b", _fStartBean);
        encoder.notifyEncodeEnd(Dravezo.class);
    }

    public void op_decode(OPDecoder decoder) throws OPCodingException {
        decoder.notifyDecodeStart(Dravezo.class);
        _fFileType = decoder.decodeString("f");
        _fPad = _fFileType.endsWith(DravezoStringConstants.FILETYPE_SUFFIX_PAD);
        _fTimestamps = (Vector<Long>) decoder.decodeObject("t");
        _fAuxTimestamps = (Vector<Vector<Long>>) decoder.decodeObject("a");
        _fStartBean = (DravezoBeanFace) decoder.decodeObject("b");
        decoder.notifyDecodeEnd(Dravezo.class);
    }

    public void op_finishDecoding() throws OPCodingException {
    }

    /**
     * The folder of the document's file, null for a document never saved.
     */
    private String _fDir;

    public String getDir() {
        return _fDir;
    }
}
