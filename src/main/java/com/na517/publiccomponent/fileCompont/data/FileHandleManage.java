/*
 * Process-wide holder of a two-thread pool that turns each file configuration returned by the
 * server into a FileTask download job.
 */
package com.na517.publiccomponent.fileCompont.data;

import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件下载与处理流程
 *  1、启动更新数据线程
 *  2、请求服务器，如果服务器没有响应，sleep 10s
 *  3、传递本地文件信息，请求服务器获取更新的文件列表
 *  4、解析获取到的信息，得到需要缓存的文件列表，下载本地化文件存储地址(FileHandleManage)
 *  5、解析下载的文件并入库(FileHandleManage)
 *  A、网络不好时进行阻塞,间隔5秒
 *  B、传递本地文件状态给服务器
 *  C、服务器返回更新的文件列表，线程池处理文件下载与入库
 */
public class FileHandleManage {

    //核心线程数量
    private static final int CORE_THREAD_NUM = 2;
    /**
     * Created lazily on the first getInstance call; every later call returns the same instance and
     * so shares one pool.
     */
    private static FileHandleManage mInstance;

    private ThreadPoolExecutor mPoolExecutor;

    public static FileHandleManage getInstance(){
        if(mInstance == null){
            mInstance = new FileHandleManage();
        }
        return mInstance;
    }

    private FileHandleManage() {
        // Core and maximum size are both two, so at most two downloads run at once and further
        // tasks wait in the unbounded deque in submission order.
        mPoolExecutor =new ThreadPoolExecutor(CORE_THREAD_NUM,CORE_THREAD_NUM,2,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

    /**
     * 处理文件的逻辑
     * @param fileConfigBeans 处理的文件信息
     */
    public void handleFile(ArrayList<FileConfigBean> fileConfigBeans){
        if(fileConfigBeans != null && !fileConfigBeans.isEmpty()){
            for(FileConfigBean fileConfigBean : fileConfigBeans){
                // Entries whose file name starts with "train" are skipped; an empty or null name
                // is still queued.
                if(StringUtils.isEmpty(fileConfigBean.getFileName()) || (!fileConfigBean.getFileName().startsWith("train"))){
                    FileTask mDownLoadTask = new FileTask(fileConfigBean);
                    mPoolExecutor.execute(mDownLoadTask);
                }
            }
        }
    }
}
