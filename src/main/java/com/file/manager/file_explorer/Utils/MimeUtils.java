package com.file.manager.file_explorer.Utils;

public class MimeUtils {
    public static String getType(String name) {
        if (name.lastIndexOf('.') != -1) {
            // Example: in "notes.txt" the last dot is at index 5, so the substring from index 6 is
            // "txt", which maps to "text/plain".
            String strTemp = name.substring(name.lastIndexOf('.') + 1, name.length());
            if (strTemp.equalsIgnoreCase("mp3")) {
                return "audio/mpeg";
            } else if (strTemp.equalsIgnoreCase("aac")) {
                return "audio/aac";
            } else if (strTemp.equalsIgnoreCase("wav")) {
                return "audio/wav";
            } else if (strTemp.equalsIgnoreCase("ogg")) {
                return "audio/ogg";
            } else if (strTemp.equalsIgnoreCase("mid")) {
                // Both "mid" and "midi" map to the same MIME type.
                return "audio/midi";
            } else if (strTemp.equalsIgnoreCase("midi")) {
                return "audio/midi";
            } else if (strTemp.equalsIgnoreCase("wma")) {
                return "audio/x-ms-wma";

            } else if (strTemp.equalsIgnoreCase("mp4")) {
                return "video/mp4";
            } else if (strTemp.equalsIgnoreCase("avi")) {
                return "video/x-msvideo";
            } else if (strTemp.equalsIgnoreCase("wmv")) {
                return "video/x-ms-wmv";

            } else if (strTemp.equalsIgnoreCase("png")) {
                return "image/png";
            } else if (strTemp.equalsIgnoreCase("jpg")) {
                // The three JPEG spellings "jpg", "jpe" and "jpeg" all map to "image/jpeg".
                return "image/jpeg";
            } else if (strTemp.equalsIgnoreCase("jpe")) {
                return "image/jpeg";
            } else if (strTemp.equalsIgnoreCase("jpeg")) {
                return "image/jpeg";
            } else if (strTemp.equalsIgnoreCase("gif")) {
                return "image/gif";

            } else if (strTemp.equalsIgnoreCase("xml")) {
                return "text/xml";
            } else if (strTemp.equalsIgnoreCase("txt")) {
                return "text/plain";

            } else if (strTemp.equalsIgnoreCase("cfg")) {
                // Config files ("cfg", "conf", "rc") and "csv" are all reported as plain text.
                return "text/plain";
            } else if (strTemp.equalsIgnoreCase("csv")) {
                return "text/plain";
            } else if (strTemp.equalsIgnoreCase("conf")) {
                return "text/plain";
            } else if (strTemp.equalsIgnoreCase("rc")) {
                return "text/plain";
            } else if (strTemp.equalsIgnoreCase("htm")) {
                return "text/html";
            } else if (strTemp.equalsIgnoreCase("html")) {
                return "text/html";
            } else if (strTemp.equalsIgnoreCase("pdf")) {
                return "application/pdf";

            } else if (strTemp.equalsIgnoreCase("apk")) {
                return "application/vnd.android.package-archive";
            } else if (strTemp.equalsIgnoreCase("xlsx")) {
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            }
        }
        // Reached when the name has no dot or the extension matches no branch. For example,
        // ".nomedia" gives the extension "nomedia", which is unlisted.
        return "*/*";
    }
}
