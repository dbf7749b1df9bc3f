/*
 * Wraps one file under the Android data directory behind the FileSystem interface and opens its
 * streams lazily. open only records the mode and resolves the path. The first read creates an
 * input stream, and the first write creates an output stream, which appends when the mode is
 * APPEND. A null _file marks the handle as unusable: a failed open, a stream failure, close and
 * remove all clear it, after which read and write return -1, size returns -1 and exist returns
 * false.
 */
package com.ixnotec.nmsp.client2.sdk.oem;

import android.os.Environment;

import com.ixnotec.nmsp.client2.sdk.common.oem.api.FileSystem;
import com.ixnotec.nmsp.client2.sdk.common.oem.api.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSystemOEM implements FileSystem {

    private final static LogFactory.Log log = LogFactory.getLog(NetworkSystemOEM.class);
    /**
     * Read by write when it first opens the output stream, to choose between appending and
     * truncating.
     */
    private FileMode _fileMode;
    private File _file = null;
    private FileInputStream _is = null;
    private FileOutputStream _os = null;

    /** {@inheritDoc} */
    @Override
    public boolean open(String fileName, FileMode fileMode) {
        boolean result = true;
        _fileMode = fileMode;

        // The file name is resolved relative to the data directory
        File dataDir = Environment.getDataDirectory();
        _file = new File(dataDir, fileName);

        // Determine if we failed
        boolean fail = false;

        // A file opened for reading must already exist
        if (fileMode == FileMode.READ) {
            // WRITE and APPEND skip this check, so open succeeds for a missing file, and
            // FileOutputStream creates it on the first write.
            fail = !_file.exists();
        }

        // Clear the file if we failed
        if (fail) {
            _file = null;
            result = false;
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void close() {
        if (_is != null) {
            try {
                _is.close();
            }
            catch (IOException e) {
                // Do nothing
            }
        }
        if (_os != null) {
            try {
                _os.close();
            }
            catch (IOException e) {
                // Do nothing
            }
        }
        // These are reset even when a close threw, so the object never keeps a stale stream.
        _is = null;
        _os = null;
        _file = null;
    }

    /** {@inheritDoc} */
    @Override
    public int read(byte[] b, int off, int len) {
        // This returns -1 when there is no file, opening fails or the read throws, and end of
        // stream also gives -1, so the value alone does not separate end of file from an error.
        int result = -1; // error
        if (_file != null) {
            if (_is == null) {
                try {
                    // The stream is kept across calls, so each read continues where the previous
                    // one stopped.
                    _is = new FileInputStream(_file);
                }
                catch (FileNotFoundException e) {
                    _file = null;
                    return result;
                }
            }

            try {
                result = _is.read(b, off, len);
            }
            catch (Exception e) {
                try {
                    _is.close();
                }
                catch (IOException e1) {
                    // Do nothing
                }
                _is = null;
                _file = null;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public int write(byte[] b, int off, int len) {
        int result = -1; // error
        if (_file == null) {
            return result;
        }

        if (_os == null) {
            try {
                // Without APPEND the file is truncated here, on the first write and not at open;
                // later writes reuse this stream and add to it.
                _os = new FileOutputStream(_file, _fileMode == FileMode.APPEND);
            }
            catch (FileNotFoundException e) {
                _file = null;
                return result;
            }
        }
        
        try {
            _os.write(b, off, len);
            // FileOutputStream.write either writes all len bytes or throws, so success reports
            // len.
            result = len;
        }
        catch (IOException e) {
            try {
                _os.close();    
            }
            catch (IOException e2) {
                // Do nothing
            }
            _os = null;
            _file = null;
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public long skip(long n) {
        long result = 0;
        // Only read creates the input stream, so open followed by skip(10) returns 0.
        if (_file != null && _is != null) {
            try {
                result = _is.skip(n);
            }
            catch (IOException e) {
                result = 0;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public long size() {
        if (_file == null) {
            return -1;
        }
        // File.length gives 0 for a file that does not exist, so a WRITE handle opened before any
        // write reports 0.
        return _file.length();
    }

    /** {@inheritDoc} */
    @Override
    public boolean exist() {
        boolean result = false;    
        if (_file != null) {
            result = _file.exists();
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean rename(String newName) {
        boolean result = false;
        if (_file != null) {
            File newFile = new File(Environment.getDataDirectory(), newName);
            result = _file.renameTo(newFile);
            if (result) {
                // The handle follows the file only when the rename succeeds, and a failed rename
                // leaves it on the original path.
                _file = newFile;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean remove() {
        boolean result = false;
        if (_file != null) {
            if (_is != null) {
                try {
                    _is.close();
                }
                catch (IOException e) {
                    // Do nothing
                }
            }
            if (_os != null) {
                try {
                    _os.close();
                }
                catch (IOException e) {
                    // Do nothing
                }
            }
            _is = null;
            _os = null;

            File theFile = _file;
            // _file is cleared before the delete, so the handle is unusable even when delete
            // returns false.
            _file = null;
            result = theFile.delete();
        }
        return result;
    }
}
