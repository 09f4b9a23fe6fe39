// Stand-in for JDIC's AssociationNotRegisteredException, which no registry serves.
package org.jdesktop.jdic.filetypes;

public class AssociationNotRegisteredException extends Exception {

	public AssociationNotRegisteredException(String message) {
		super(message);
	}
}
