/*
 * Keeps the TaskSends that have been sent but not yet finished. Adding and deleting are
 * synchronized, and deletion matches by object identity and removes only the first match.
 * getTaskSendList returns the backing list itself.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

public class SaveTaskSendList {

    private List<TaskSend> mTaskSendList = null;
    public SaveTaskSendList() {
        mTaskSendList = new ArrayList<TaskSend>();
    }
    /**
     * 新增一笔资料
     * @param ts
     */
    public synchronized void addTaskSend(TaskSend ts){
        // A null TaskSend is silently skipped.
        if(ts!=null){
            mTaskSendList.add(ts);
        }
    }

    public List<TaskSend> getTaskSendList(){
        return  mTaskSendList;
    }

    /**
     * 去掉这笔记录
     * @param ts
     */
    public synchronized void DeleteTaskSendRecode(TaskSend ts){
        for(int i=0;i<mTaskSendList.size();i++){
            if(mTaskSendList.get(i)==ts){
                mTaskSendList.remove(i);
                break;
            }
        }
    }

}
