/*
 * Tests that Installer.install registers the .crpt type through the association service, with an
 * open command that runs the jar from the resolved home folder. Each test sets CRPT_HOME, the
 * CRYPTOSAURUS_HOME preference or os.name, then installs and checks the association's text.
 * restore undoes those settings and removes the association after every test.
 */
package uk.co.braleria.cryptosaurus;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.prefs.Preferences;

import org.jdesktop.jdic.filetypes.Action;
import org.jdesktop.jdic.filetypes.Association;
import org.jdesktop.jdic.filetypes.AssociationService;
import org.junit.After;
import org.junit.Test;

public class InstallerTest {

	/**
	 * Read when the test object is built, so restore can put back the os.name that the Windows
	 * test overrides.
	 */
	private final String osName = System.getProperty("os.name");
	private final Preferences preferences = Preferences.userRoot().node("uk/co/braleria/cryptosaurus");
	private final AssociationService associationService = new AssociationService();

	@After
	public void restore() throws Exception {
		System.setProperty("os.name", osName);
		System.clearProperty("CRPT_HOME");
		preferences.remove("CRYPTOSAURUS_HOME");
		associationService.unregisterUserAssociation(associationService.getFileExtensionAssociation(".crpt"));
	}

	private void assertInstalled(String launcher, String home, String arg, String icon) {
		File dir = new File(home);
		String association = associationService.getFileExtensionAssociation(".crpt").toString();
		// Matches the association's text form. With home "target/crpt home" the action reads
		// <java.home>/bin/java -DCRPT_HOME="<abs>/target/crpt home" -jar "<abs>/target/crpt
		// home/cryptosaurus14.jar" $1, and the quotes keep the spaced path as one argument.
		assertTrue(association, association.contains("description=cryptosaurus cryptule, icon="
				+ new File(dir, icon).getAbsolutePath() + ", actions=[open: " + System.getProperty("java.home")
				+ File.separator + "bin" + File.separator + launcher + " -DCRPT_HOME=\"" + dir.getAbsolutePath()
				+ "\" -jar \"" + new File(dir, "cryptosaurus14.jar").getAbsolutePath() + "\" " + arg + "]"));
	}

	@Test
	public void installRegistersCrptForHomeFolder() {
		System.setProperty("CRPT_HOME", "target/crpt home");
		new Installer().install();
		assertInstalled("java", "target/crpt home", "$1", "java_jar.png");
	}

	@Test
	public void emptyPropertyFallsBackToPreferenceThenCurrentFolder() {
		// An empty CRPT_HOME is expected to count as unset, so the preference decides the home; an
		// empty preference then falls back to user.dir.
		System.setProperty("CRPT_HOME", "");
		preferences.put("CRYPTOSAURUS_HOME", "/opt/crpt");
		new Installer().install();
		assertInstalled("java", "/opt/crpt", "$1", "java_jar.png");

		preferences.put("CRYPTOSAURUS_HOME", "");
		new Installer().install();
		assertInstalled("java", System.getProperty("user.dir"), "$1", "java_jar.png");
	}

	@Test
	public void existingAssociationIsReplaced() throws Exception {
		// Registered beforehand so install must replace it. With neither the property nor the
		// preference set, the expected home is user.dir.
		Association old = new Association();
		old.addFileExtension(".crpt");
		old.setDescription("old");
		old.setIconFileName("old.png");
		old.addAction(new Action("edit", "old-editor"));
		associationService.registerUserAssociation(old);

		new Installer().install();
		assertInstalled("java", System.getProperty("user.dir"), "$1", "java_jar.png");
	}

	@Test
	public void windowsUsesJavawPercentArgumentAndIco() {
		System.setProperty("CRPT_HOME", "C:\\crpt");
		Installer installer = new Installer();
		// Changed only after the Installer is built, so javaw, %1 and the .ico icon are expected
		// to be chosen when install runs.
		System.setProperty("os.name", "Windows 10");
		installer.install();
		assertInstalled("javaw", "C:\\crpt", "%1", "icon.ico");
	}
}
