/*
 * Registers a desktop file association for the ".crpt" extension through the JDIC association
 * service, so that opening such a file runs the application jar with the platform's Java launcher.
 * install finds the application directory from a system property, then user preferences, then the
 * working directory, and passes it to registerAssociation with overwriting forced.
 * registerAssociation removes any existing association, builds an "open" command and an icon path
 * for the detected operating system, and registers the result. main simply runs install.
 */
package uk.co.braleria.cryptosaurus;

import java.io.File;
import java.util.prefs.Preferences;

import org.jdesktop.jdic.filetypes.Action;
import org.jdesktop.jdic.filetypes.Association;
import org.jdesktop.jdic.filetypes.AssociationAlreadyRegisteredException;
import org.jdesktop.jdic.filetypes.AssociationNotRegisteredException;
import org.jdesktop.jdic.filetypes.AssociationService;
import org.jdesktop.jdic.filetypes.RegisterFailedException;

/**
 * Helper class for registering the cryptule file association.
 *
 */
public class Installer {

	Preferences preferences = Preferences.userNodeForPackage(Installer.class);
	
   private AssociationService associationService = new AssociationService();

    /**
     * Counts the extension as registered whenever the service returns any association for ".crpt",
     * whatever command it holds.
     */
    private boolean isRegistered() {
    	return null != associationService.getFileExtensionAssociation(".crpt");

    }
    
    /**
     * Registers the cryptule file association, replacing any existing one.
     * @param crptHome the cryptosaurus directory holding the jar and icons
     * @param overwriteExisting whether to register even if an association already exists
     */
    private void registerAssociation(File crptHome, boolean overwriteExisting) throws AssociationAlreadyRegisteredException, RegisterFailedException, AssociationNotRegisteredException {

		// With overwriteExisting true the block always runs; with false it runs only when no
		// association exists yet.
		if (overwriteExisting || !isRegistered()) {

				// Unregistering first lets the new entry replace an older one; failures here, such
				// as having nothing to remove, are printed and skipped so that registration still
				// goes ahead.
				try {
					Association oldAs = associationService.getFileExtensionAssociation(".crpt");
					associationService.unregisterUserAssociation(oldAs);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				
				Association a = associationService.getFileExtensionAssociation(".crpt");
				System.out.println("a = " + a);
				
				System.out.println("registering");
				
				Association newAs = new Association();
				newAs.addFileExtension(".crpt");
				newAs.setDescription("cryptosaurus cryptule");
				
				File jarFile = new File(crptHome, "cryptosaurus14.jar");
				
				String arg = "$1";
				String javaLauncher = "java";
				String iconFile = null;

				
				// The lowercased name is matched by substring, so "Windows 10" contains "win" and
				// selects javaw, the ".ico" icon and the "%1" placeholder; a name matching neither
				// "win" nor "mac" takes the last branch.
				String osName = System.getProperty("os.name").toLowerCase();
				
				if (osName.indexOf("win") != -1)
				{
					arg = " %1";
					iconFile = "icon.ico";
					javaLauncher = "javaw";
				}
				else if(osName.indexOf("mac") != -1)
				{
					arg = " $1";
					iconFile = "Cryptosaurus.icns";
				}
				else
				{
					arg = " $1";
					iconFile = "java_jar.png";
				} 
					
				
				// For example, java.home "/usr/lib/jvm/jre" and home "/opt/crpt" give:
				// /usr/lib/jvm/jre/bin/java -DCRPT_HOME="/opt/crpt" -jar
				// "/opt/crpt/cryptosaurus14.jar" $1, where the quotes keep paths with spaces as
				// single arguments.
				String cmd = System.getProperty("java.home") + File.separator + "bin" + File.separator + javaLauncher; 
				cmd += " -DCRPT_HOME=\"" + crptHome.getAbsolutePath() + "\"";
				cmd += " -jar \"" + jarFile.getAbsolutePath() + "\"" + arg;

				Action action = new Action("open", cmd);
				
				newAs.addAction(action);
			 	
				
				// The icon file is expected inside the application directory.
				String iconFileName = new File(crptHome, iconFile).getAbsolutePath();
				System.out.println("iconFileName = " + iconFileName);

				newAs.setIconFileName(iconFileName);
				
				System.out.println("registered a=" + action);
				
				 try {
					 associationService.registerUserAssociation(newAs);

				 } catch (AssociationAlreadyRegisteredException e) {
					 try {
							Association oldAs = associationService.getFileExtensionAssociation(".crpt");
							associationService.unregisterUserAssociation(oldAs);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
				         associationService.registerUserAssociation(newAs);
				         
				 }
		}
    }                                                                                                            

 
    
    /**
     * Determines the working cryptosaurus directory and re-registers
     * the cryptule file association for it.
     */
    public void install() {
	
		try {
			//Obtain working cryptosaurus directory
			String crptHome = null;
			// Each pass tries the next source until one gives a non-empty value: i=0 reads the
			// property, i=1 the preference node, and later passes user.dir.
			for (int i=0; crptHome==null || crptHome.length() == 0; ++i) {
				switch (i) {
				case 0: // 1) Prefer startup system property
					crptHome = System.getProperty("CRPT_HOME");
					break;
				case 1: // 2) Fall back to user's preferences
					crptHome = Preferences.userRoot().node("uk/co/braleria/cryptosaurus").get("CRYPTOSAURUS_HOME", null);
					break;
				default: // 3) Fall back to current path
					crptHome = System.getProperty("user.dir");
				}
			}

			// Passing true forces re-registration even when an association already exists.
			registerAssociation(new File(crptHome), true);
			
		} catch (AssociationAlreadyRegisteredException e) {
			e.printStackTrace();
		} catch (RegisterFailedException e) {
			e.printStackTrace();
		} catch (AssociationNotRegisteredException e) {
			e.printStackTrace();
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

    }
  
    public static void main(String[] args) {
    	new Installer().install();
    }
    
}
