// Stand-in for the framework's page with facets: written from how this module uses it.
package so.kernel.client;

import java.io.IOException;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

/**
 * A page that binds its components to the data set attached to it, or to the document when none
 * is. The desktop builds it, loads its saved state, then binds its facets and runs its rules.
 */
public abstract class KVisualPage extends VisualPage {
	private static final long serialVersionUID = 1L;

	private transient DataSet attached;

	public abstract void initVisualControls();

	/** Binds the page's components to the data. */
	public void initFacets() {
	}

	/** Sets the page's components up once they are bound. */
	public void initRules() {
	}

	public void attachDataSet(DataSet dset) {
		attached = dset;
	}

	public DataSet getAttachedDataSet() {
		return attached;
	}

	private DataSet base() {
		return getAttachedDataSet() != null ? getAttachedDataSet() : getDocument();
	}

	public DataSet ds(String name) {
		return base().ds(name);
	}

	public DataField de(String name) {
		return base().de(name);
	}

	/** Writes what this page keeps across a restart of the desktop. */
	public void saveDesktop(DesktopOutputStream sos) throws IOException {
	}

	public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
	}
}
