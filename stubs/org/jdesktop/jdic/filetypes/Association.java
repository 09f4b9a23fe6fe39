// Stand-in for JDIC's Association, which no registry serves: what a file type is known by.
package org.jdesktop.jdic.filetypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike JDIC's class, it has no getters or MIME type; the service reads fields directly.
 */
public class Association {

	final List<String> extensions = new ArrayList<String>();
	final List<Action> actions = new ArrayList<Action>();
	String description;
	String iconFileName;

	public void addFileExtension(String extension) {
		extensions.add(extension);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void addAction(Action action) {
		actions.add(action);
	}

	public String toString() {
		return "Association[extensions=" + extensions + ", description=" + description
				+ ", icon=" + iconFileName + ", actions=" + actions + "]";
	}
}
