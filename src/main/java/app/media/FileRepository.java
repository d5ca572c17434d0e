/*
 * Keeps an in-memory copy of a SQLite database's file and folder tables and changes both together,
 * as a lazily created singleton. The constructor loads the lists through getFiles and loadAll. The
 * public insert, delete and update methods go through private row helpers, which write the
 * database first and then mirror each successful change in the lists. Adding or removing a file
 * row also moves the owning folder's file count, and if that folder update fails the row change is
 * undone. insertFile and removeFileFromStorage move the file into or out of the vault data
 * directory and move it back when the row step fails.
 */
package app.media;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import album.FileUtils;
import common.AppContext;
import common.Logger;
import vault.VaultSettings;

public class FileRepository
{
    /**
     * Shared instance, built on the first getInstance call and dropped by clearInstance.
     */
    private static FileRepository     instance;
    /**
     * Directory objects, oldest first by creation time; new folders are appended at the end.
     */
    List folders;
    /**
     * TransferRecord objects, newest first by transfer time; inserts go to index 0 to keep that
     * order.
     */
    List           files;
    SQLiteDatabase database;

    /**
     * getFiles() runs loadAll(), which fills both files and folders; findFolderByPath and
     * findFileByName iterate these lists with no null check.
     */
    private FileRepository()
    {
        // The database is opened before getFiles because loadAll queries it at once.
        database = DatabaseHelper.getInstance()
                                 .getWritableDatabase();
        getFiles();
    }

    private int deleteFolderRow(Directory entity)
    {
        if(entity == null)
            return -1;
        // Rows are matched by folder name, and the list entry is removed only when a row was
        // deleted.
        int result = database.delete(Directory.TABLE_NAME, Directory.NAME_COLUMN + " = ?", new String[]{entity.getName()});
        if(result > 0)
            folders.remove(entity);
        return result;
    }

    private int deleteFileRow(TransferRecord entity)
    {
        if(entity == null)
            return -1;
        int result = database.delete(TransferRecord.TABLE_NAME, TransferRecord.PATH_COLUMN + " = ?", new String[]{entity.getPath()});
        if(result > 0)
        {
            files.remove(entity);
            // The owning folder is looked up by the file's directory name so its count can be
            // lowered.
            final Directory folder = findFolderByPath(entity.getDirectoryName());
            int oldFileCount = 0;
            if(folder != null)
            {
                oldFileCount = folder.getFileNum();
                int currentCount = oldFileCount - 1;
                // A count already at 0 stays at 0, yet the folder row is still rewritten below.
                if(currentCount >= 0)
                    folder.setFileNum(currentCount);
            }
            // updateFolderRow also returns -1 for a missing folder, so deleting a file whose
            // folder is not in the list is undone: the count is restored and the row is inserted
            // again at the front of the list.
            if(updateFolderRow(folder) < 0)
            {
                if(folder != null)
                    folder.setFileNum(oldFileCount);
                final long insertResult = database.insert(TransferRecord.TABLE_NAME, null, entity.toContentValues());
                if(insertResult < 0)
                    return -1;
                files.add(0, entity);
                return -1;
            }
        }
        return result;
    }

    public static synchronized void clearInstance()
    {
        // The next getInstance call then builds a new repository, which reloads both lists from
        // the database.
        if(instance != null)
            instance = null;
    }

    /**
     * Being synchronized, concurrent first calls create only one instance.
     */
    public static synchronized FileRepository getInstance()
    {
        if(instance == null)
        {
            instance = new FileRepository();
        }
        return instance;
    }

    private int insertFolderRow(Directory entity)
    {
        if(entity == null)
            return -1;
        long result;
        // A failed insert returns -1; on success the row id is returned, cast to int.
        if((result = database.insert(Directory.TABLE_NAME, null, entity.toContentValues())) < 0)
            return -1;
        folders.add(entity);
        return (int) result;
    }

    private int insertFileRow(TransferRecord entity)
    {
        if(entity == null)
            return -1;
        long result = -1;
        try
        {
            // A constraint violation, such as a duplicate key, is swallowed and leaves result at
            // -1.
            result = database.insert(TransferRecord.TABLE_NAME, null, entity.toContentValues());
        }
        catch(SQLiteConstraintException ignore)
        {
        }

        if(result < 0)
            return -1;
        files.add(0, entity);
        int oldFileCount = 0;
        final Directory folder = findFolderByPath(entity.getDirectoryName());
        if(folder != null)
        {
            oldFileCount = folder.getFileNum();
            folder.setFileNum(oldFileCount + 1);
        }
        // A failed folder update, including a folder that is not in the list, undoes the insert:
        // the count is restored, the new row and list entry are removed, and the caller gets -1.
        if(updateFolderRow(folder) < 0)
        {
            if(folder != null)
                folder.setFileNum(oldFileCount);
            final int deleteResult = database.delete(TransferRecord.TABLE_NAME, TransferRecord.PATH_COLUMN + " = ?", new String[]{entity.getPath()});
            if(deleteResult > 0)
                files.remove(entity);
            return -1;
        }
        return (int) result;
    }

    private int updateFolderRow(Directory entity)
    {
        if(entity == null)
            return -1;
        int result;
        try
        {
            // The row is matched by the entity's current name, so a changed name matches no row
            // and yields 0; renames go through updateFolderRowByPath.
            result = database.update(Directory.TABLE_NAME, entity.toContentValues(), Directory.NAME_COLUMN + "= ?", new String[]{entity.getName()});
        }
        catch(SQLiteException e)
        {
            Logger.error(e.toString());
            return -1;
        }
        // The first list entry equal to entity is replaced by it, so the list holds the object
        // just written.
        if(result > 0)
        {
            for(int i = 0; i < folders.size(); i++)
            {
                if(((Directory) folders.get(i)).equals(entity))
                {
                    folders.set(i, entity);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * path is the folder's old name; the row found by it takes all of entity's values, including a
     * new name.
     */
    private int updateFolderRowByPath(String path, Directory entity)
    {
        if(entity == null)
            return -1;
        int result;
        try
        {
            result = database.update(Directory.TABLE_NAME, entity.toContentValues(), Directory.NAME_COLUMN + "= ?", new String[]{path});
        }
        catch(SQLiteException e)
        {
            Logger.error(e.toString());
            return -1;
        }
        if(result > 0)
        {
            // The folder's files follow it to the new name, so they stay in the folder.
            ContentValues values = new ContentValues();
            values.put("directoryName", entity.getName());
            database.update(TransferRecord.TABLE_NAME, values, "directoryName = ?", new String[]{path});
            // Cached records are renamed the same way, so getFilesInFolder finds them under the
            // new name.
            for(TransferRecord file : (List<TransferRecord>) files)
            {
                if(file.getDirectoryName().equals(path))
                    file.setDirectoryName(entity.getName());
            }
            // The cached folder with the old name is swapped for entity.
            for(int i = 0; i < folders.size(); i++)
            {
                if(((Directory) folders.get(i)).getName()
                                               .equals(path))
                {
                    folders.set(i, entity);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * After delete all files from album it also deletes album from DB
     */
    public int deleteFolder(Directory entity)
    {
        if(entity == null)
            return -1;
        // getFilesInFolder returns a separate list, so deleteFile can remove entries from files
        // while this loop runs.
        List        filesInAlbum  = getFilesInFolder(entity.getName());
        Iterator iterator      = filesInAlbum.iterator();
        int      deleteResult = 0;
        while(iterator.hasNext())
        {
            TransferRecord eachItem = (TransferRecord) iterator.next();
            //if a file is not deleted successfully return its result
            deleteResult = this.deleteFile(eachItem);
            // Stops at the first file that fails; earlier files stay deleted, while the folder row
            // and later files remain.
            if(deleteResult <= 0)
            {
                return deleteResult;
            }
        }
        //if File are deleted successfully delete Album
        return deleteFolderRow(entity);
    }

    /**
     * Deletes the file's row and, on success, its copy in the vault directory
     */
    public int deleteFile(TransferRecord entity)
    {
        if(entity == null)
            return -1;

        int result = deleteFileRow(entity);
        if(result > 0)
        {
            // The vault copy, found by the file's name in the vault data directory, is deleted
            // only after its row is gone.
            FileUtils.deleteFileAt(VaultSettings.getVaultDataDir() + "/" + entity.getName());
        }
        return result;
    }

    public MediaType getMediaType(String fileName)
    {
        // A name that is not in the cached list falls back to PICTURE.
        if(findFileByName(fileName) == null)
        {
            return MediaType.PICTURE;
        }
        String      fullPath    = findFileByName(fileName).getPath();
        // The extension is the text after the last dot, e.g. "MP4" for "a/b.MP4"; a path with no
        // dot yields the whole path, since lastIndexOf returns -1.
        String      extension   = fullPath.substring(fullPath.lastIndexOf(".") + 1, fullPath.length());
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        //document extensions
        if(extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("txt"))
        {
            return MediaType.FILE;
        }
        else
        {
            // The MIME type is looked up first from the extension MimeTypeMap derives from the
            // path, then from the extension cut out above.
            String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fullPath));
            if(type == null)
            {
                type = mimeTypeMap.getMimeTypeFromExtension(extension);
            }
            // A MIME type containing "video" gives VIDEO; all other types, such as audio, and
            // unknown types end as PICTURE.
            if(type != null)
            {
                if(type.contains("video"))
                {
                    return MediaType.VIDEO;
                }
                if(type.contains("image"))
                {
                    return MediaType.PICTURE;
                }
            }
            else
            {
                return MediaType.PICTURE;
            }
        }
        return MediaType.PICTURE;
    }

    public List getFolders()
    {
        // The constructor normally sets both lists already; loadAll here replaces both.
        if(folders != null)
            return folders;

        loadAll();
        return folders;
    }

    public Directory findFolderByPath(String path)
    {
        // Folders are matched by name; the first match in creation order is returned, or null if
        // none matches.
        for(Directory folder : (List<Directory>) folders)
        {
            if(folder.getName()
                     .equals(path))
            {
                return folder;
            }
        }
        return null;
    }

    public TransferRecord findFileByName(String name)
    {
        // When names repeat, the newest record wins, since files is ordered newest first.
        for(TransferRecord file : (List<TransferRecord>) files)
        {
            if(file.getName()
                   .equals(name))
                return file;
        }
        return null;
    }

    public List getFiles()
    {
        // The live list is returned, so callers see later inserts and deletes until loadAll
        // replaces it.
        if(files != null)
            return files;

        loadAll();
        return files;
    }

    public List getFilesInFolder(String folderName)
    {
        // Filters the cached list, not the database, into a new LinkedList.
        List allEntityInDB = this.getFiles();
        List result        = new LinkedList();
        for(Iterator iterator = allEntityInDB.iterator(); iterator.hasNext(); )
        {
            TransferRecord eachItem = (TransferRecord) iterator.next();
            if(eachItem.getDirectoryName()
                       .equals(folderName))
            {
                result.add(eachItem);
            }
        }
        return result;
    }

    public int insertFolder(Directory entity)
    {
        return insertFolderRow(entity);
    }

    public int insertFile(TransferRecord file_entity) //add file
    {
        if(file_entity == null)
        {
            return -1;
        }

        long rs;
        // The file is moved from its recorded path into the vault data directory, under its name,
        // before the row is written.
        if(FileUtils.moveFile(file_entity.getPath(), VaultSettings.getVaultDataDir() + "/" + file_entity.getName()))
        {
            //add file to database
            rs = insertFileRow(file_entity);

            // Without its row the file would be lost in the vault, so it goes back where it was.
            if(rs < 0)
            {
                FileUtils.moveFile(VaultSettings.getVaultDataDir() + "/" + file_entity.getName(), file_entity.getPath());
                return -1;
            }
        }
        else
            return -1;

        return (int) rs;
    }

    void loadAll()
    {
        database.beginTransaction();

        List loadedFiles   = new ArrayList<TransferRecord>();
        List loadedFolders = new ArrayList<Directory>();
        Cursor cursor      = null;

        try
        {
            // Any query or row error is swallowed, keeping the records read so far, possibly none.
            final String sqlQuery = "SELECT * FROM " + TransferRecord.TABLE_NAME + " ORDER BY " + TransferRecord.TRANSFER_TIME_COLUMN + " DESC";
            cursor = database.rawQuery(sqlQuery, null);
            while(cursor.moveToNext())
            {
                //noinspection unchecked
                loadedFiles.add(new TransferRecord(cursor));
            }
        }
        catch(Exception ignore)
        {
        }
        finally
        {
            try
            {
                if(cursor != null) cursor.close();
            }
            catch(Exception ignore)
            {
            }
        }
        try
        {
            // Folders load oldest first by creation time, and errors are swallowed in the same
            // way.
            final String sqlQuery = "SELECT * FROM " + Directory.TABLE_NAME + " ORDER BY " + Directory.CREATE_TIME_COLUMN + " ASC";
            cursor = database.rawQuery(sqlQuery, null);
            while(cursor.moveToNext())
            {
                //noinspection unchecked
                loadedFolders.add(new Directory(cursor));
            }
        }
        catch(Exception ignore)
        {
        }
        finally
        {
            try
            {
                if(cursor != null) cursor.close();
            }
            catch(Exception ignore)
            {
            }
        }
        database.endTransaction();

        // Both fields get new lists, so lists returned earlier by getFiles or getFolders no longer
        // track later changes.
        files = loadedFiles;
        folders = loadedFolders;
    }

    /**
     * Remove the file from storage, moves the file from the vault directory back to its original path
     */
    public int removeFileFromStorage(TransferRecord transfer_entity)
    {

        if(transfer_entity == null)
            return -1;

        // The media scanner is told and the row deleted only if the move back to the original path
        // succeeds.
        if(FileUtils.moveFile(VaultSettings.getVaultDataDir() + "/" + transfer_entity.getName(), transfer_entity.getPath()))
        {
            // The broadcast asks the media scanner to index the file at its restored path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(transfer_entity.getPath())));
            AppContext.getContext()
                      .sendBroadcast(intent);
            //delete from Database()
            int result = deleteFileRow(transfer_entity);
            // The row still points at the vault copy, so the file goes back into the vault.
            if(result <= 0)
                FileUtils.moveFile(transfer_entity.getPath(), VaultSettings.getVaultDataDir() + "/" + transfer_entity.getName());
            // A positive result means the row is gone and the file is back outside the vault;
            // otherwise the result is 0 or -1.
            return result;
        }
        return -1;
    }

    /**
     * Updates the folder's row, e.g. after its file number changed
     */
    public int updateFolder(Directory entity)
    {
        // Matches the row by the folder's current name, as updateFolderRow does.
        return updateFolderRow(entity);
    }

    public int updateFolderByPath(String path, Directory entity)
    {
        // path is the old name; the folder is renamed and its files move with it.
        return updateFolderRowByPath(path, entity);
    }

    /**
     * Kind of media a stored file holds
     */
    public enum MediaType
    {
        /**
         * FILE covers the document extensions listed in getMediaType.
         */
        PICTURE, VIDEO, FILE
    }

}
