// Stand-in for JDIC's AssociationService, which no registry serves. It keeps the user's
// associations in java.util.prefs, a node per extension under /org/jdesktop/jdic/filetypes.
package org.jdesktop.jdic.filetypes;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class AssociationService {

	private final Preferences root = Preferences.userNodeForPackage(AssociationService.class);

	private String name(String extension) {
		return extension.startsWith(".") ? extension.substring(1) : extension;
	}

	private Preferences node(String extension) throws BackingStoreException {
		return root.nodeExists(name(extension)) ? root.node(name(extension)) : null;
	}

	public Association getFileExtensionAssociation(String extension) {
		try {
			Preferences node = node(extension);
			if (node == null) {
				return null;
			}
			Association association = new Association();
			association.addFileExtension(extension);
			association.setDescription(node.get("description", null));
			association.setIconFileName(node.get("icon", null));
			for (String key : node.keys()) {
				if (key.startsWith("action.")) {
					association.addAction(new Action(key.substring(7), node.get(key, null)));
				}
			}
			return association;
		} catch (BackingStoreException e) {
			return null;
		}
	}

	/**
	 * Unlike JDIC, which throws IllegalArgumentException for an association not valid for
	 * registration, this stub runs no validity check and writes every listed extension.
	 */
	public void registerUserAssociation(Association association)
			throws AssociationAlreadyRegisteredException, RegisterFailedException {
		try {
			for (String extension : association.extensions) {
				if (node(extension) != null) {
					throw new AssociationAlreadyRegisteredException(extension);
				}
			}
			for (String extension : association.extensions) {
				Preferences node = root.node(name(extension));
				node.put("description", association.description);
				node.put("icon", association.iconFileName);
				for (Action action : association.actions) {
					node.put("action." + action.verb, action.command);
				}
			}
			root.flush();
		} catch (BackingStoreException e) {
			throw new RegisterFailedException(e.toString());
		}
	}

	public void unregisterUserAssociation(Association association)
			throws AssociationNotRegisteredException, RegisterFailedException {
		if (association == null) {
			throw new AssociationNotRegisteredException("no association to unregister");
		}
		try {
			for (String extension : association.extensions) {
				if (node(extension) == null) {
					throw new AssociationNotRegisteredException(extension);
				}
			}
			for (String extension : association.extensions) {
				node(extension).removeNode();
			}
			root.flush();
		} catch (BackingStoreException e) {
			throw new RegisterFailedException(e.toString());
		}
	}
}
