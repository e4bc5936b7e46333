/*
 * Callback contract for a run: per-file progress, the end notice, and the int values passed as the
 * run type.
 */
package com.SelvoTro.encyptdeciphering;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public interface IEncyptDecipheringDelegate {

    void reflashEncyptDecipheringProgress(FileNode currFileNode,int progress,int currNum);
    void encyptDecipheringEnd();

    int DECIPHERING = 0;
    int ENCYPT = DECIPHERING +1;
    int PASSWORD = DECIPHERING +2;

}
