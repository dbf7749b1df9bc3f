package com.ixnotec.dragon.toolkit.oem.api;

import android.content.res.AssetFileDescriptor;

import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.regex.Pattern;

public abstract class FileManager
{
    public enum ExpansionStatus
    {
        // Status OK
        OK,
        // Expansion file was not found
        FILE_NOT_FOUND,
        // Expansion file directory was not found
        DIR_NOT_FOUND,
        // Expansion file is corrupted
        FILE_CORRUPTED,
        // SD card error
        SDCARD_ERROR,
        // Expansion file was found, could not be unpacked
        UNPACKING_ERROR,
        // Unknown error
        UNKNOWN_ERROR,
    }

    protected final String _assetExt;

    /**
     * Directory to search for and write files
     */
    protected final String _internalFilePath;
    protected final String _externalFilePath;

    private final String _assetPath;

    private final NMTContext _context;

    /**
     * A sorted set holding all asset file names
     */
    private final TreeSet<String> _assets;

    /**
     * Mode values for getRealFile. Only MODE_WRITE creates missing files.
     */
    public static final int MODE_READ = 0;
    public static final int MODE_WRITE = 1;

    /**
     * Constructs a new FileManager with a given asset file extension, asset path, internal file path and external
     * file path.
     * <p>
     * When opening files, FileManager will first look into the external file path, then into the internal file
     * path, then into the assets.
     * <p>
     * When writing to files, FileManager will use internalFilePath. If internalFilePath is an empty string, all files
     * will be saved into the application's files folder.
     * 
     * @param context
     *            Current context
     * @param assetExt
     *            extension of assets files (".pcm", ".wav", ".mp3"..)
     * @param assetPath
     *            path to assets folder (null to avoid looking into asset folder)
     * @param internalFilePath
     *            path relative to the application's files folder, or null to not use an internal file path.
     * @param externalFilePath
     *            external file path, empty for the external storage directory, or null to not use one.
     */
    protected FileManager(NMTContext context, String assetExt, String assetPath, String internalFilePath, String externalFilePath)
    {

        Checker.checkArgForNull("context", context);
        Checker.checkArgsForNull("assetExt, assetPath, internalFilePath and externalFilePath", assetExt, assetPath, internalFilePath, externalFilePath);
        // Keeps the application-level context returned by getAppContext, not the one passed in.
        this._context = context.getAppContext();
        this._assetExt = (assetExt == null) ? "" : assetExt;
        this._assetPath = assetPath;

        this._assets = new TreeSet<String>();

        if (internalFilePath == null)
        {
            this._internalFilePath = null;
        }
        else if (internalFilePath.length() == 0)
        {
            // An empty internal path means the application's files folder itself.
            this._internalFilePath = this._context.getFilesDir().toString();
        }
        else
        {
            // For example, "voices" becomes the files folder followed by "/voices".
            this._internalFilePath = this._context.getFilesDir() + File.separator + internalFilePath;
        }

        if (externalFilePath == null)
        {
            _externalFilePath = null;
        }
        else if (externalFilePath.length() == 0)
        {
            _externalFilePath = this._context.getExternalStorageDirectory().toString();
        }
        else
        {
            // A non-empty external path is used exactly as given and is not joined to the external
            // storage directory.
            _externalFilePath = externalFilePath;
        }

        // Assets are listed once, here. Assets that appear later are not seen by exists, findFiles
        // or the asset lookups.
        if (assetPath != null)
        {
            String[] result = this._context.listAssets(assetPath);
            for (String asset : result)
            {
                // Keeps only names ending with the asset extension. An empty extension keeps every
                // listed asset.
                if (asset.endsWith(this._assetExt))
                {
                    this._assets.add(asset);
                }
            }
        }

    }

    /**
     * Covers the same fields as equals, so equal managers hash alike. The context is in neither.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this._assetExt == null) ? 0 : this._assetExt.hashCode());
        result = prime * result + ((this._assetPath == null) ? 0 : this._assetPath.hashCode());
        result = prime * result + ((this._assets == null) ? 0 : this._assets.hashCode());
        result = prime * result + ((this._externalFilePath == null) ? 0 : this._externalFilePath.hashCode());
        result = prime * result + ((this._internalFilePath == null) ? 0 : this._internalFilePath.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Compares exact classes, so managers of two different subclasses are never equal, even
        // with the same paths.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        FileManager other = (FileManager) obj;
        if (this._assetExt == null)
        {
            if (other._assetExt != null)
            {
                return false;
            }
        }
        else if (!this._assetExt.equals(other._assetExt))
        {
            return false;
        }
        if (this._assetPath == null)
        {
            if (other._assetPath != null)
            {
                return false;
            }
        }
        else if (!this._assetPath.equals(other._assetPath))
        {
            return false;
        }
        if (this._assets == null)
        {
            if (other._assets != null)
            {
                return false;
            }
        }
        else if (!this._assets.equals(other._assets))
        {
            return false;
        }
        if (this._externalFilePath == null)
        {
            if (other._externalFilePath != null)
            {
                return false;
            }
        }
        else if (!this._externalFilePath.equals(other._externalFilePath))
        {
            return false;
        }
        if (this._internalFilePath == null)
        {
            if (other._internalFilePath != null)
            {
                return false;
            }
        }
        else if (!this._internalFilePath.equals(other._internalFilePath))
        {
            return false;
        }
        return true;
    }

    /**
     * Opens an {@link java.io.FileOutputStream} for a given file name, before initializing all necessary folders, if they
     * don't exist. Note that the fileName string should not start with the internal file path: it is already appended.
     * 
     * If the method returns null, the application should not crash. Releasing the stream is the developer's
     * responsibility. Any exception is caught by the method, then the error is logged and null is returned.
     * 
     * @param fileName
     *            name of the file you wish to open.
     * @return the output stream or null if something goes wrong.
     */
    public FileOutputStream openFileForWriting(String fileName)
    {
        // Writing only ever goes to the internal path. There is no fallback to the external path.
        Checker.checkState(this, this._internalFilePath != null, "File manager isn't configured with an internal file path");
        Checker.checkArgForNull("fileName", fileName);
        File file = new File(this._internalFilePath, fileName);
        // fileName may contain subfolders, for example "logs/a.txt". The parent folders under the
        // internal path are created first.
        if (this.ensureDirectory(file.getParentFile()))
        {
            try
            {
                // Truncates an existing file with this name.
                return new FileOutputStream(file);
            }
            catch (Exception e)
            {
                LoggerOem.error(this, "Unable to open output stream for file " + fileName);
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    public FileWriter openFileForWritingChar(String fileName)
    {
        Checker.checkState(this, this._internalFilePath != null, "File manager isn't configured with an internal file path");
        Checker.checkArgForNull("fileName", fileName);

        File file = new File(this._internalFilePath, fileName);
        if (this.ensureDirectory(file.getParentFile()))
        {
            try
            {
                // Truncates an existing file, and writes characters with the platform default
                // charset.
                return new FileWriter(file);
            }
            catch (Exception e)
            {
                LoggerOem.error(this, "Unable to open output stream for file " + fileName);
                return null;
            }
        }
        return null;
    }

    public String getAbsFilePathForWriting(String fileName)
    {
        Checker.checkState(this, this._internalFilePath != null, "File manager isn't configured with an internal file path");
        Checker.checkArgForNull("fileName", fileName);

        File file = new File(this._internalFilePath, fileName);
        if (this.ensureDirectory(file.getParentFile()))
        {
            try
            {
                // createNewFile returns false when the file already exists, so this returns null
                // for an existing file instead of its path.
                if (file.createNewFile())
                {
                    return file.getAbsolutePath();
                }
                else
                {
                    return null;
                }
            }
            catch (Exception e)
            {
                LoggerOem.error(this, "Unable to create file: " + fileName + " for writing");
                return null;
            }
        }

        return null;
    }

    /**
     * Opens an {@link java.io.FileInputStream} for a given file name, by looking first in the external file path if
     * specified, then in the internal file path if specified, then into the asset folder.
     * 
     * If the method returns null, the application should not crash. Releasing the stream is the developer's
     * responsibility. Any exception is caught by the method, then the error is logged and null is returned.
     * 
     * @param fileName
     *            name of the file you wish to open.
     * @return the input stream or null if the file is not found or if something bad happens.
     */
    public FileInputStream openFileForReading(String fileName)
    {
        Checker.checkArgForNull("fileName", fileName);

        File file = null;
        AssetFileDescriptor afd = null;
        FileInputStream output = null;

        // First try to find it in the external file path
        if (this._externalFilePath != null)
        {
            file = new File(this._externalFilePath, fileName);
            if (!file.exists())
            {
                file = null;
            }
        }
        // Then look into the internal file path if file wasn't found
        if (this._internalFilePath != null && file == null)
        {
            file = new File(this._internalFilePath, fileName);
            if (!file.exists())
            {
                file = null;
            }
        }
        // Finally search in assets
        if (file == null)
        {
            // The asset lookup adds the asset extension, but the file lookups above do not. For
            // example, with extension ".pcm", "hello" finds the file "hello" in the external or
            // internal path, or else the asset "hello.pcm".
            afd = this.getAssetFile(fileName, this._assetExt);
        }

        if (file != null || afd != null)
        {
            try
            {
                if (file != null)
                {
                    output = new FileInputStream(file);

                }
                else
                {
                    output = afd.createInputStream();
                }
            }
            catch (Exception e)
            {
                LoggerOem.error(this, "Unable to open input stream for file " + fileName);
            }
        }

        return output;
    }

    public String getAbsFilePathForReading(String fileName)
    {
        Checker.checkArgForNull("fileName", fileName);

        // Only the external and internal paths are searched. A name that exists only as an asset
        // gives null, because assets have no file system path.
        File file = null;

        // First try to find it in the external file path
        if (this._externalFilePath != null)
        {
            file = new File(this._externalFilePath, fileName);
            if (!file.exists())
            {
                file = null;
            }
        }
        // Then look into the internal file path if file wasn't found
        if (this._internalFilePath != null && file == null)
        {
            file = new File(this._internalFilePath, fileName);
            if (!file.exists())
            {
                file = null;
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Searches the assets, the internal file path and the external file path for files whose name contains the given
     * pattern.
     * 
     * @param pattern
     *            the text the file name must contain
     * @return the names of all found files, unsorted, or null if no match is found.
     */
    public String[] findFiles(final String pattern)
    {
        return findFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
                return filename.contains(pattern);
            }

            @Override
            public String toString()
            {
                return pattern;
            }
        });
    }

    public String[] findFiles(final Pattern pattern)
    {
        return findFiles(new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
                return pattern.matcher(filename).matches();
            }

            @Override
            public String toString()
            {
                return pattern.pattern();
            }
        });
    }

    /**
     * Searches the assets, the internal file path and the external file path for files accepted by the given filter.
     * 
     * @param filter
     *            The filter to use
     * @return the names of all found files, unsorted, or null if no match is found or an error occurs.
     */
    protected String[] findFiles(FilenameFilter filter)
    {
        // Any exception while searching is logged and gives null, the same result as no match.
        String[] result = null;
        try
        {
            ArrayList<String> list = new ArrayList<String>();

            // Check assets files
            if (this._assetPath != null)
            {
                for (String asset : this._assets)
                {
                    // Strip the asset extension from the asset name
                    int length = asset.length();
                    // Strips the asset extension so asset names match the names callers pass to
                    // exists and openFileForReading. For example, "beep.wav" with extension ".wav"
                    // becomes "beep". Assets always end with the extension because the constructor
                    // filters them, so the else branch keeps the whole name only as a guard.
                    String final_asset = asset.substring(0, asset.endsWith(this._assetExt) ? length - this._assetExt.length() : length);
                    // Assets are not real directories, so the filter gets a null dir. Filters must
                    // decide on the name alone.
                    if (filter.accept(null, final_asset))
                    {
                        list.add(final_asset);
                    }
                }
            }

            // Look in internal file
            if (this._internalFilePath != null)
            {
                String[] files = (new File(this._internalFilePath)).list(filter);
                if (files != null)
                {
                    for (String file : files)
                    {
                        list.add(file);
                    }
                }
            }

            // Then in external file
            if (this._externalFilePath != null)
            {
                String[] files = (new File(this._externalFilePath)).list(filter);
                if (files != null)
                {
                    for (String file : files)
                    {
                        list.add(file);
                    }
                }
            }

            // Returns null rather than an empty array when nothing matches. The list keeps source
            // order (assets in sorted order, then internal, then external), and the same name
            // found in several places appears once per place.
            if (list.size() > 0)
            {
                result = new String[list.size()];
                list.toArray(result);
            }
            else
            {
                LoggerOem.debug(this, "No file matches \"" + filter.toString() + "\" pattern.");
            }
        }
        catch (Exception e)
        {
            LoggerOem.error(this, "Error while searching for files with a pattern.", e);
            result = null;
        }
        return result;
    }

    /**
     * @param fileName
     *            should not contain the internal file path
     * @return true only if the file exists in the asset folder, the internal file path or the external file path.
     */
    public boolean exists(String fileName)
    {
        // Assets are checked as name plus asset extension, but the two paths are checked with the
        // bare name. This mirrors the lookup in openFileForReading.
        return (this._assetPath != null && this._assets.contains(fileName + this._assetExt))
            || (this._internalFilePath != null && (new File(this._internalFilePath, fileName)).exists())
            || (this._externalFilePath != null && (new File(this._externalFilePath, fileName)).exists());
    }

    /**
     * Renames a file.
     * 
     * @param oldFileName
     * @param newFileName
     * @return true on success, false otherwise
     */
    public boolean rename(String oldFileName, String newFileName)
    {
        // Only the internal path is used, even though reading also searches the external path and
        // assets.
        boolean result;
        if (this._internalFilePath != null)
        {
            result = (new File(this._internalFilePath, oldFileName)).renameTo(new File(this._internalFilePath, newFileName));
        }
        else
        {
            LoggerOem.warn(this, "Unable to rename file " + oldFileName + " to " + newFileName);
            result = false;
        }
        return result;
    }

    /**
     * Deletes a file
     * 
     * @param fileName
     * @return true on success, false otherwise
     */
    public boolean delete(String fileName)
    {
        boolean result;
        if (this._internalFilePath != null)
        {
            // Only the internal path is used. A directory is only removed if it is empty; use
            // deleteDir for a tree.
            result = (new File(this._internalFilePath, fileName)).delete();
        }
        else
        {
            LoggerOem.warn(this, "Unable to delete file " + fileName);
            result = false;
        }
        return result;
    }

    /**
     * Creates a directory in the internal file path directory space.
     * 
     * @param dirName
     * @return true on success, false otherwise
     */
    public boolean createDir(String dirName)
    {
        boolean result;
        if (this._internalFilePath != null)
        {
            result = this.ensureDirectory(new File(this._internalFilePath, dirName));
        }
        else
        {
            LoggerOem.warn(this, "Unable to create directory " + dirName);
            result = false;
        }
        return result;
    }

    /**
     * Deletes a directory from the internal file path directory space, recursively.
     * 
     * @param dirName
     * @return true on success, false otherwise
     */
    public boolean deleteDir(String dirName)
    {
        boolean result;
        if (this._internalFilePath != null)
        {
            result = deleteDir(new File(this._internalFilePath, dirName));
        }
        else
        {
            LoggerOem.warn(this, "Unable to delete directory " + dirName);
            result = false;
        }
        return result;
    }

    /**
     * Removes the tree depth first and stops at the first entry that cannot be deleted. Entries
     * already removed stay removed, and the result is false. A missing dir also gives false.
     */
    private boolean deleteDir(File dir)
    {
        boolean result = false;
        if (dir.exists())
        {
            if (dir.isDirectory())
            {
                for (File file : dir.listFiles())
                {
                    if (file.isDirectory())
                    {
                        if (!deleteDir(file))
                        {
                            return result;
                        }
                    }
                    else
                    {
                        if (!file.delete())
                        {
                            return result;
                        }
                    }
                }
            }
            // Also reached for a plain file, which is deleted directly.
            result = dir.delete();
        }
        return result;
    }

    /**
     * Returns the size in bytes of the file.
     * 
     * @param fileName
     * @return length of file, or -1 if error in getting file length
     */
    public int getSize(String fileName)
    {
        // Same lookup order as openFileForReading. The assets' declared length counts when neither
        // path has the file.
        if (this._externalFilePath != null)
        {
            File file = new File(_externalFilePath, fileName);
            if (file.exists())
            {
                // The long length is narrowed to int.
                return (int) file.length();
            }
        }
        if (this._internalFilePath != null)
        {
            File file = new File(this._internalFilePath, fileName);
            if (file.exists())
            {
                return (int) file.length();
            }
        }
        AssetFileDescriptor afd = this.getAssetFile(fileName, this._assetExt);
        if (afd != null)
        {
            int size = (int) afd.getDeclaredLength();
            try
            {
                afd.close();
            }
            catch (IOException e)
            {
                LoggerOem.warn(this, "Unable to close asset file " + fileName);
            }
            return size;
        }

        return -1;
    }

    /**
     * Only look into assets, not internal file path.
     * 
     * @param name
     * @return found file descriptor, or null if not found
     */
    protected AssetFileDescriptor getAssetFile(String name, String ext)
    {
        if (this._assetPath != null)
        {

            String fileName = name + ext;
            if (this._assets.contains(fileName))
            {
                // An empty asset path means the asset root, so no separator is prepended. For
                // example, asset path "prompts" and name "beep" with ".wav" opens
                // "prompts/beep.wav".
                String pathName = (this._assetPath.length() == 0) ? fileName : this._assetPath + File.separator + fileName;
                AssetFileDescriptor afd = this._context.openFd(pathName);
                if (afd != null)
                {
                    LoggerOem.debug(this, "Found asset file " + fileName);
                    return afd;
                }
                else
                {
                    LoggerOem.error(this, "Unexpected error opening asset file " + fileName);
                }
            }
            else
            {
                LoggerOem.debug(this, "Asset file " + name + " not found");
            }
        }

        return null;
    }

    /**
     * Resolves fileName under filePath. In MODE_WRITE a missing file and its folder are created;
     * any other mode value behaves as reading and gives null for a missing file. A null filePath
     * always gives null.
     */
    protected File getRealFile(String filePath, String fileName, int mode)
    {
        File output = null;
        if (filePath != null)
        {
            output = new File(filePath, fileName);
            if (!output.exists())
            {
                if (mode == MODE_WRITE)
                {
                    try
                    {
                        if (this.ensureDirectory(new File(filePath)))
                        {
                            output.createNewFile();
                            LoggerOem.debug(this, "Found file " + filePath + File.separator + fileName);
                        }
                        else
                        {
                            LoggerOem.warn(this, "Target folder: " + filePath + " is not a directory.  Cannot create " + fileName);
                            output = null;
                        }

                    }
                    catch (IOException e)
                    {
                        LoggerOem.error(this, "File " + filePath + File.separator + fileName + " could not be created: " + e);
                        output = null;
                    }
                }
                else
                {
                    LoggerOem.debug(this, "File " + fileName + " not found");
                    output = null;
                }
            }
            else
            {
                LoggerOem.debug(this, "Found file " + filePath + File.separator + fileName);
            }
        }
        return output;
    }

    /**
     * Ensures that the directory specified by fileObject exists. If not, it will create it recursively.
     * 
     * @param fileObject
     * @return true if the directory exists or was created, false otherwise
     */
    protected boolean ensureDirectory(File fileObject)
    {
        if (fileObject != null)
        {
            if (fileObject.isDirectory())
            {
                return true;
            }
            else
            {
                // getParentFile works on the path text, so a relative single-name path has no
                // parent and cannot be created here.
                File parent = fileObject.getParentFile();
                if (parent != null)
                {
                    if (parent.isDirectory() || this.ensureDirectory(parent))
                    {
                        return fileObject.mkdir();
                    }
                }
            }
        }
        return false;
    }

    /*
     * Expansion files management API ======================================
     */

    /**
     * Tries to open an expansion file using a package name and a key.
     * 
     * @param expansionFileName
     * @param packageName
     * @param key
     * @return the expansion status
     */
    @Deprecated
    public abstract ExpansionStatus mountExpansionFile(String expansionFileName, String packageName, String key);

    /**
     * Tries to open an expansion file using a package name.
     * 
     * @param expansionFileName
     * @param packageName
     * @return the expansion status
     */
    public abstract ExpansionStatus mountExpansionFile(String expansionFileName, String packageName);

    /**
     * Tries to open an expansion file.
     * 
     * @param fileName
     * @return the expansion status
     */
    public abstract ExpansionStatus mountExpansionFile(String fileName);

    /**
     * Unmounts a previously mounted expansion file.
     * 
     * @param expansionFile
     *            The name of the file to unmount.
     * @param key
     */
    @Deprecated
    public abstract void unmountExpansionFile(String expansionFile, String key);

    public abstract void unmountExpansionFile(String expansionFile);

    public abstract ExpansionStatus getExpansionFileStatus(String expansionFile);

}
