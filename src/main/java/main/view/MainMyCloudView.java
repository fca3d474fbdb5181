/*
 * Callbacks for a paged list of cloud files and for folder changes. Loading reports each of these
 * through its own call: the first page, each further page, no more pages, or an empty first page.
 * Creating, renaming and deleting a folder each report success or an error message, and a
 * successful delete carries the removed CloudFile.
 */
package main.view;

import base.BaseView;

import com.jg.cloudapp.sqlModel.CloudFile;

import java.util.List;

public interface MainMyCloudView extends BaseView{
    /**
     * 获取第一页数据成功
     * @param data 首页数据
     */
    void getFirstPageSuccess(List<CloudFile> data);

    /**
     * 获取更多页数据成功
     * @param data 数据
     */
    void getMorePageSuccess(List<CloudFile> data);

    /**
     * 暂无更多数据
     */
    void getPageNoMore();

    /**
     * 加载首页数据时返回数据为空
     */
    void getPageEmpty();


    /**
     * 创建文件夹成功
     */
    void createFolderSuccess();


    /**
     * 创建文件夹失败
     * @param errorMessage 错误回调信息
     */
    void createFolderFailed(String errorMessage);

    /**
     * 修改文件夹成功
     */
    void renameFolderSuccess();

    /**
     * 修改文件夹失败
     * @param errorMessage 错误回调信息
     */
    void renameFolderFailed(String errorMessage);

    /**
     * 删除文件夹成功
     * @param cloudFile 删除文件
     */
    void deleteFolderSuccess(CloudFile cloudFile);

    /**
     * 删除文件夹失败
     * @param errorMessage 错误回调信息
     */
    void deleteFolderFailed(String errorMessage);

}
