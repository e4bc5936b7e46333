package com.SelvoTro.AutoBackup;

import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.concurrent.atomic.AtomicInteger;

import valsadex.BasicHandleRelated.dataMigration.autobackup.AutoBackupHandler;

/** J10, in a JVM of its own: the program keeps the first drive folder it is given, so AutoBackupTest takes no second case. */
public class AutoBackupHandlerTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** Auto backup asked for again in the background runs again: the first run does not keep later ones out. */
    @Test
    public void aSecondBackgroundRequestRunsAgain() throws Exception {
        Start.launch(drive.getRoot());   // the drive is in: the device is online
        AtomicInteger runs = new AtomicInteger();
        AutoBackupHandler handler = new AutoBackupHandler() {
            @Override protected void startAutoBackup() { runs.incrementAndGet(); }
            @Override public void startFullCharge() { runs.incrementAndGet(); }
        };
        handler.startAutoBackupProcess();
        AppRun.until(() -> runs.get() == 1);
        AppRun.until(() -> { handler.startAutoBackupProcess(); return runs.get() >= 2; });
    }
}
