package com.mirodex.projectc.start;

import backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the backend stand-in on 127.0.0.1, launches ProjectCActivity under Robolectric
 * (its Android host) and plays Unity's part from a file of lines. Arguments: the file, then
 * settings such as line.user=U1, google.account=a@example.com, device=<android id> or port=<backend
 * port> (system properties "stub.<key>").
 */
public class Start {
    public static void main(String[] args) throws Exception {
        String[] words = String.join(" ", args).trim().split("\\s+");
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            System.setProperty("stub." + pair[0], pair.length > 1 ? pair[1] : "");
        }
        System.setProperty("start.script", words[0]);
        BackendServer server = BackendServer.start(Integer.parseInt(System.getProperty("stub.port", "18080")));
        System.setProperty("start.port", String.valueOf(server.port()));
        boolean ok = JUnitCore.runClasses(Script.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    /** Robolectric needs a test runner; this one plays the file inside its sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Script {
        @Test
        public void run() throws Exception {
            Host host = new Host(Integer.parseInt(System.getProperty("start.port")), System.getProperty("stub.device", "5f3c0a1d2e4b6789"));
            for (String line : Files.readAllLines(Paths.get(System.getProperty("start.script")))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    host.line(line);
                }
            }
            host.controller.pause().stop().destroy();
        }
    }
}
