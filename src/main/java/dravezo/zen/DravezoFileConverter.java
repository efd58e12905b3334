/*
 * Walks the given files and directories and reads each file through one headless Closedbox, then
 * saves it under a directory named after the file's parent plus ".new". main handles arguments in
 * order, so a "-classmap" properties file only applies to the paths that follow it. convert
 * normalizes a path and sends it either to convertDirectory, which calls convert again for each
 * entry, or to convertFile, which does the open and save.
 */
package dravezo.zen;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import dravezo.zen.exception.BeanNotOpenedException;
import dravezo.zen.exception.BeanNotStartedException;
import dravezo.zen.exception.CheckSumException;
import dravezo.zen.exception.FileNotFoundException;
import dravezo.zen.exception.FileOfWrongTypeException;

/**
 * Batch converter that opens Dravezo files and saves each under a sibling directory with a
 * ".new" suffix.
 */
public class DravezoFileConverter {

	private Closedbox _fBox;

	public static void main(String[] args) {
		try {
			DravezoFileConverter converter = new DravezoFileConverter(); // throws Exception!
			for (int i=0; i < args.length; i++) {
				if ("-classmap".equals(args[i])) {
					// Takes the next argument as the class map path; if "-classmap" comes last,
					// the index runs past the array and the outer catch exits with status 1.
					i++;
					Properties classMap = new Properties();
					try (FileInputStream in = new FileInputStream(new File(args[i]))) {
						classMap.load(in);
					}
					converter.setClassMap(classMap);
				} else {
					converter.convert(new File(args[i]));
				}
			}
			// Reached only when every argument is done; an exception that escapes convert prints
			// its stack trace and exits with status 1.
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	public DravezoFileConverter() throws Exception {
		_fBox = new Closedbox();
		_fBox.init(new String[] { });
		_fBox.parseParams(new String[] { "-headless" });
	}

	public void setClassMap(Properties classMap) {
		_fBox.setClassMap(classMap);
	}

	public void convert(File f) 
		throws BeanNotOpenedException,FileNotFoundException,FileOfWrongTypeException,CheckSumException,BeanNotStartedException,Exception 
	{
		// Making the path absolute gives a bare name a parent, so convertFile never sees a null
		// path: "a.hpf" in /work becomes /work/a.hpf with parent /work.
		f = f.getAbsoluteFile().toPath().normalize().toFile();
		System.out.println("Convert " + f);
		if (f.isDirectory()) {
			convertDirectory(f);
		} else {
			convertFile(f.getParent(), f.getName());
		}
	}

	public void convertDirectory(File dir) 
	throws BeanNotOpenedException,FileNotFoundException,FileOfWrongTypeException,CheckSumException,BeanNotStartedException,Exception 
	{
		String n = dir.getName();
		// Hidden directories are skipped. getName holds no separator, so lastIndexOf gives -1 and
		// the whole name is tested.
		if (n.substring(n.lastIndexOf("/") + 1).startsWith(".")) { return; }
		// Skips earlier output, so a rerun over /x does not walk into /x/Ch3.new that was written
		// when converting /x/Ch3.
		if (n.endsWith(".new")) { return; }
		System.out.println("Convert Dir " + dir);
		File files[] = dir.listFiles();
		for (int i=0; i < files.length; i++) {
			convert(files[i]);
		}
	}

	public void convertFile(String path, String file) 
	throws BeanNotOpenedException,FileNotFoundException,FileOfWrongTypeException,CheckSumException,BeanNotStartedException,Exception 
	{
		System.out.println("Convert File " + path + " " + file);
		// For path /x/Ch3 and file P.hpf the output is /x/Ch3.new/P.hpf; mkdirs creates the
		// directory if needed.
		File newParent = new File(path+".new");
		newParent.mkdirs();
		File f = new File(newParent.getAbsolutePath(), file);
		// An existing output is left alone, so a rerun only converts files not yet written.
		if (f.exists()) {
			System.out.println(f.getName() + " exists: skipped");
			return;
		}
		try {
			Dravezo dravezo = _fBox.openDravezo(path, file, false);
			dravezo.saveOProof(newParent.getAbsolutePath(), file, dravezo.isPad(), false);
		} catch (Exception ie) {
			System.out.println(ie.getMessage()); 
		}
	}

}
