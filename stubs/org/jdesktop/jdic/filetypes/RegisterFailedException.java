// Stand-in for JDIC's RegisterFailedException, which no registry serves.
package org.jdesktop.jdic.filetypes;

public class RegisterFailedException extends Exception {

	public RegisterFailedException(String message) {
		super(message);
	}
}
