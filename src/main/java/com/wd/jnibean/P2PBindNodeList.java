/*
 * Keeps P2PBindNode entries with at most one entry per device ID. Adding, clearing, bulk replacing
 * and copying all run under this object's lock.
 */
package com.wd.jnibean;

import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeList {
    private List<P2PBindNode> mP2PNodeList = new ArrayList<P2PBindNode>();

    // 往链表中添加设备
    synchronized public void addP2PBindNode(P2PBindNode node) {
        boolean isNewDot = true;

        if (mP2PNodeList == null)
            return;

        // Compares with getDeviceID and equals, so the first node stored for an ID is kept and
        // later ones are ignored.
        for (int i = 0; i < mP2PNodeList.size(); ++i) {
            if (mP2PNodeList.get(i).getDeviceID().equals(node.getDeviceID())) {
                isNewDot = false;
                break;
            }
        }
        if (isNewDot) {
            mP2PNodeList.add(node);
        }
    }

    // 清除所有的设备链表
    synchronized public void clearList() {
        mP2PNodeList.clear();
    }

    /**
     * Returns the list object itself, without locking.
     */
    public List<P2PBindNode> getListP2pBindNode() {
        return mP2PNodeList;
    }

    /**
     * Replaces the contents with the given nodes in order, without the ID check, so any duplicate
     * IDs in the input are kept.
     */
    synchronized public void setListP2pBindNodeWithCopy(List<P2PBindNode> list) {
        mP2PNodeList.clear();
        for (P2PBindNode tmpP2PNode : list) {
            mP2PNodeList.add(tmpP2PNode);
        }

    }

    /**
     * Snapshot of the references taken under the lock; the nodes themselves are shared.
     */
    synchronized public List<P2PBindNode> getListP2pBindNodeWithCopy() {

        List<P2PBindNode> mP2pNodeList = new ArrayList<P2PBindNode>();

        for (P2PBindNode tmpP2PNode : mP2PNodeList) {

            mP2pNodeList.add(tmpP2PNode);

        }

        return mP2pNodeList;
    }

}
