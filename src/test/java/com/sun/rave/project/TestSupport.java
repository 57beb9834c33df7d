package com.sun.rave.project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.nodes.Node;

/** Projects on disk, opened as the navigator shows them, and the user's answers to dialogs. */
public class TestSupport {
    /** Runs each test, with its set-up, on the event dispatch thread, as the program runs. */
    public static final TestRule ON_EDT = (base, description) -> new Statement() {
        public void evaluate() throws Throwable {
            Throwable[] failure = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            if (failure[0] != null)
                throw failure[0];
        }
    };

    /** Sets the system property back to the value it had, or clears it. */
    public static void restoreProperty(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }

    /** A project folder whose web folder holds index.html and style.css. */
    public static File projectFolder(File parent, String name) throws IOException {
        File web = new File(parent, name + "/web");
        web.mkdirs();
        Files.write(new File(web, "index.html").toPath(), ("<h1>" + name + " start page</h1>").getBytes());
        Files.write(new File(web, "style.css").toPath(), "h1 {}".getBytes());
        return web.getParentFile();
    }

    /** Opens the project folder and answers its node in the navigator. */
    public static ProjectNode open(File dir) {
        return nodeOf(ProjectManager.getInstance().openProject(dir));
    }

    public static ProjectNode nodeOf(Object project) {
        for (Node node : ProjectExplorer.getDefault().getPortfolioNode().getChildren().getNodes(true))
            if (((ProjectNode)node).getModel() == project)
                return (ProjectNode)node;
        return null;
    }

    public static Node child(Node node, String name) {
        return node.getChildren().findChild(name);
    }

    public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(findAll((Container)c, type));
        }
        return found;
    }

    public static <T extends Component> T find(Container container, Class<T> type) {
        return findAll(container, type).get(0);
    }

    /** Answers each notify with the next answer (for an input line: the text, or null to cancel) and records it. */
    public static class Dialogs extends DialogDisplayer {
        public static final Deque<Object> answers = new LinkedList<Object>();
        public static final List<NotifyDescriptor> shown = new ArrayList<NotifyDescriptor>();
        /** What the user does while a created dialog shows. */
        public static Runnable onShow;
        public static DialogDescriptor lastDialog;

        public Object notify(NotifyDescriptor descriptor) {
            shown.add(descriptor);
            Object answer = answers.isEmpty() ? NotifyDescriptor.CLOSED_OPTION : answers.pop();
            if (descriptor instanceof NotifyDescriptor.InputLine) {
                if (answer == null)
                    return NotifyDescriptor.CANCEL_OPTION;
                ((NotifyDescriptor.InputLine)descriptor).setInputText((String)answer);
                return NotifyDescriptor.OK_OPTION;
            }
            return answer;
        }

        public Dialog createDialog(final DialogDescriptor descriptor) {
            lastDialog = descriptor;
            return new JDialog() {
                public void show() {
                    descriptor.setValue(NotifyDescriptor.CLOSED_OPTION);
                    onShow.run();
                }
            };
        }
    }

    /** Records the URL the program shows in a browser. */
    public static class Browser extends HtmlBrowser.URLDisplayer {
        public static URL shown;

        public void showURL(URL url) {
            shown = url;
        }
    }
}
