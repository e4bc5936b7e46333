/*
 * Process-wide holder for a single MigrationContentHandler: the singleton exists from class load,
 * but its handler stays null until initMigrationHandlerInstance is given a Context, and each later
 * call replaces it.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice;

import android.content.Context;

public class MigrationHandlerInstance {
    private static MigrationHandlerInstance ourInstance = new MigrationHandlerInstance();
    private MigrationContentHandler migrationContentHandler;

    public static MigrationHandlerInstance getInstance() {
        return ourInstance;
    }

    private MigrationHandlerInstance() {
    }

    public void initMigrationHandlerInstance(Context context){
        migrationContentHandler = new MigrationContentHandler(context);
    }

    public MigrationContentHandler getMigrationContentHandler(){
        return migrationContentHandler;
    }

    /**
     * Returns false when no handler has been created yet instead of failing on null.
     */
    public boolean ismIsBeginWorkThread(){
        if(migrationContentHandler != null){
            return migrationContentHandler.ismIsBeginWorkThread();
        }
        return false;
    }
}
