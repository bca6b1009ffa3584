// Stand-in for the framework's print rule; the printer is a stand-in too: each page of the window
// is written as a PNG file in the desktop's print folder.
package so.kernel.core.client.rules;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Prints each page of the window as it is shown.
 */
public class KR_PrintWYSIWYG extends Rule {
	private static final long serialVersionUID = 1L;

	private final transient KVisualDocument vd;

	public KR_PrintWYSIWYG(KVisualDocument vd) {
		this.vd = vd;
	}

	protected void apply(KernelEvent e) {
		File dir = DesktopMain.folder("print");
		String job = vd.getTitle().replaceAll("\\W+", "_") + "-" + System.currentTimeMillis();
		List<KVisualPage> pages = vd.getPages();
		for (int i = 0; i < pages.size(); i++) {
			KVisualPage p = pages.get(i);
			if (p.getWidth() == 0)
				p.setSize(p.getPreferredSize());
			BufferedImage image = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, p.getWidth(), p.getHeight());
			p.printAll(g);
			g.dispose();
			try {
				ImageIO.write(image, "png", new File(dir, job + "-page" + (i + 1) + ".png"));
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}
}
