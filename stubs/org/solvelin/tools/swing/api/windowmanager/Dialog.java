// Host stand-in: a window with a header, a component, and OK and Cancel.
package org.solvelin.tools.swing.api.windowmanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class Dialog {

    private final Object[] message;
    private final String title;
    private final List<ActionListener> listeners = new ArrayList<>();
    private int action;

    public Dialog(JComponent component, String title, String header, int buttons) {
        this.message = new Object[]{header, component};
        this.title = title;
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public int getAction() {
        return action;
    }

    public void show(WindowManager.MODE mode) {
        int answer = JOptionPane.showConfirmDialog(null, message, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        close(answer == JOptionPane.OK_OPTION ? 1 : 2);
    }

    protected void close(int buttonAction) {
        this.action = buttonAction;
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
        listeners.forEach(listener -> listener.actionPerformed(event));
    }
}
