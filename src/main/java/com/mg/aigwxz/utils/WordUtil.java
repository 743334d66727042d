package com.mg.aigwxz.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Plain text of Word files.
 */
public class WordUtil {

    /**
     * .doc: the runs of readable UTF-16 text in the file (where Word keeps its text), one per line;
     * empty when the file cannot be read.
     */
    public static String readWordDoc(String path) {
        byte[] bytes;
        try (InputStream in = new FileInputStream(path)) {
            bytes = FileUtil.readBytes(in);
        } catch (IOException e) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            char c = (char) ((bytes[i] & 0xFF) | ((bytes[i + 1] & 0xFF) << 8));
            if (isTextChar(c)) {
                run.append(c == '\r' ? '\n' : c);
            } else {
                appendRun(text, run);
            }
        }
        appendRun(text, run);
        return text.toString().trim();
    }

    /**
     * .docx: the text of word/document.xml, one paragraph a line; empty when it cannot be read.
     */
    public static String readWordDocx(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry("word/document.xml");
            if (entry == null) {
                return "";
            }
            String xml;
            try (InputStream in = zip.getInputStream(entry)) {
                xml = FileUtil.readStream(in);
            }
            xml = xml.replaceAll("</w:p>", "\n").replaceAll("<w:tab/>", "\t").replaceAll("<[^>]+>", "");
            return xml.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&").trim();
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean isTextChar(char c) {
        return (c >= 0x20 && c < 0x7F) || c == '\r' || c == '\t'
                || (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3000 && c <= 0x303F) || (c >= 0xFF00 && c <= 0xFFEF);
    }

    private static void appendRun(StringBuilder text, StringBuilder run) {
        // short runs are byte noise, not text
        if (run.toString().trim().length() >= 4) {
            text.append(run).append('\n');
        }
        run.setLength(0);
    }
}
