/*
 * Holds one eagerly created instance that owns a single DeleteMigrationFileSDK, so every caller of
 * getInstance shares that deleter and its state.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler;

public class DeleteFileInstance {
    private static DeleteFileInstance ourInstance = new DeleteFileInstance();
    private DeleteMigrationFile deleteMigrationFile ;

    public final static int DFI_DEFAULT = 0;    //默认使用旧的处理方式
    public final static int DFI_USESDK = 1;     //使用SDK进行删除

    /**
     * Selects SDK deletion by default; the getter below returns the SDK deleter whatever this
     * value is.
     */
    private int useWhich = DFI_USESDK;          //默认使用SDK

    private DeleteMigrationFileSDK deleteMigrationSDKFile = new DeleteMigrationFileSDK();

    public static DeleteFileInstance getInstance() {
        return ourInstance;
    }

    private DeleteFileInstance() {
    }
    public DeleteMigrationFileSDK getDeleteMigrationFileSDK(){
        return deleteMigrationSDKFile;
    }
}
