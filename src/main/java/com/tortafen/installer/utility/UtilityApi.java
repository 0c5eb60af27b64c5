/*
 * Static helpers: adbshell runs a command as a child process and returns its standard output with
 * each line ended by '\n', and the other two handle null strings.
 */
package com.tortafen.installer.utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UtilityApi {

    /**
     * Runs the command as a process, waits for it and returns what it printed.
     */
    public static String adbshell(String command) {
        StringBuilder result = new StringBuilder();
        try {
            // exec splits the string on whitespace and starts no shell, so quotes and pipes reach
            // the program as plain text.
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            process.waitFor();
        } catch (Exception e) {
            DebugHelper.crashlyticsLogException(e);
        }
        return result.toString();
    }

    public static boolean checkStringNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    public static String adjustNull(String string) {
        return string == null ? "" : string;
    }
}
