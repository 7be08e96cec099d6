// Host stand-in: a main window whose menu calls the plug-in.
package org.solvelin.app;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.solvelin.h2spatial.H2SpatialExtension;

public class MainWindow {

    public static void main(String[] args) {
        H2SpatialExtension extension = new H2SpatialExtension();
        JMenu menu = new JMenu("H2Spatial");
        for (String action : new String[]{"import", "backup", "shutdown"}) {
            menu.add(new JMenuItem(action)).addActionListener(e -> extension.execute(action));
        }
        JFrame frame = new JFrame("GIS host");
        frame.setJMenuBar(new JMenuBar());
        frame.getJMenuBar().add(menu);
        frame.setSize(640, 480);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
