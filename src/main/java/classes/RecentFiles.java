/*
 * Keeps the most-recently-used file list in memory, newest first, and persists it as absolute
 * paths joined by ">" under one preference key. Loading skips paths that no longer exist.
 */
package classes;

import app.zennovan.Preferences2;

import java.io.File;
import java.util.ArrayList;

public class RecentFiles
{
    private static final int MAX_RECENT_FILES = 5;
    private static ArrayList<File> files = new ArrayList<>();

    public static void loadRecentFiles()
    {
        String[] paths = Preferences2.getString(Preferences2.PrefKey.RecentFileList).split(">");
        for (String path: paths)
        {
            File file = new File(path);
            // Loading appends without clearing, so each further call adds the entries again.
            if(file.exists())
                files.add(file);
        }
    }

    public static ArrayList<File> getRecentFiles()
    {
        return files;
    }

    public static File findRecentFile(String fileName)
    {
        for(File file : files)
            if(file.getName().equals(fileName))
                return file;
        return null;
    }

    public static void addFile(File file)
    {
        File tmpFile;
        // Matches by name only, so a file with the same name in another folder replaces the old
        // entry.
        if((tmpFile = findRecentFile(file.getName())) != null)
            files.remove(tmpFile);
        if(files.size() >= MAX_RECENT_FILES)
            files.remove(MAX_RECENT_FILES - 1);
        files.add(0, file);
        saveRecentFiles();
    }

    private static void saveRecentFiles()
    {
        StringBuilder prefStringBuilder = new StringBuilder("");
        for (File file: files)
            prefStringBuilder.append(file.getAbsolutePath()).append(">");
        // This drops the trailing ">". It never runs on an empty list, because addFile always adds
        // an entry before saving.
        prefStringBuilder.deleteCharAt(prefStringBuilder.length() - 1);
        Preferences2.setValue(Preferences2.PrefKey.RecentFileList, prefStringBuilder.toString());
    }
 
}
