/*
 * Every read and write of the friend and group caches runs as a task on one single-thread
 * executor. The tasks therefore run one at a time in submission order and need no locks. data()
 * checks each response and, on Code 400, schedules a logout on the main thread. deliver then posts
 * a copy of the fresh or cached list, or the error, to the main looper.
 */
package com.td.muticalendar.seal;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.td.muticalendar.app.Constants;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.response.GetGroupResponse;
import com.td.muticalendar.seal.response.UserFriendsResponse;
import com.td.muticalendar.storage.db.Friend;
import com.td.muticalendar.storage.db.GroupMember;
import com.td.muticalendar.storage.db.Groups;
import com.td.muticalendar.util.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.UserInfo;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * 好友和群组：在后台线程向服务器取（SealAction），结果缓存在内存里；取不到时回调缓存，
 * 没有缓存则回调 onError。回调都在主线程。
 */
public class SealUserInfoManager {

    private static SealUserInfoManager instance;
    private final Context mContext;
    /**
     * Single worker thread: calls to openDB, getFriends, getGroups and deleteGroups run in the
     * order they were made.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The last good list. It is null until the first successful fetch and again after openDB, and
     * it is only touched on mWorker.
     */
    private List<Friend> mFriends;
    private List<Groups> mGroups;

    private SealUserInfoManager(Context context) {
        mContext = context;
    }

    public static synchronized SealUserInfoManager getInstance() {
        if (instance == null) {
            instance = new SealUserInfoManager(Utils.getContext());
        }
        return instance;
    }

    /**
     * 登录成功后调用：清掉上一个用户的缓存
     */
    public void openDB() {
        // Queued like any fetch, so a fetch submitted earlier still finishes and caches its list
        // before this clears it.
        mWorker.execute(() -> {
            mFriends = null;
            mGroups = null;
        });
    }

    public void getFriends(final ResultCallback<List<Friend>> callback) {
        mWorker.execute(() -> {
            String error = null;
            try {
                // Built in a local list and published only after every row converts, so a failed
                // fetch leaves the old cache intact.
                List<Friend> list = new ArrayList<>();
                for (UserFriendsResponse.DataBean d : data(new SealAction(mContext).getUserFriends())) {
                    // Numeric ids become strings by concatenation; for example, 42 becomes "42".
                    list.add(new Friend("" + d.getId(), d.getNickname(), d.getImage(), "" + d.getIdcard()));
                }
                mFriends = list;
            } catch (HttpException e) {
                // On failure mFriends keeps its previous value, so deliver still reports success
                // with the stale list if one exists.
                error = e.getMessage();
            }
            deliver(callback, mFriends, error);
        });
    }

    public void getGroups(final ResultCallback<List<Groups>> callback) {
        mWorker.execute(() -> {
            String error = null;
            try {
                // Same local-then-publish pattern as getFriends, so a failed fetch keeps the
                // previous group cache.
                List<Groups> list = new ArrayList<>();
                for (GetGroupResponse.DataBean d : data(new SealAction(mContext).getGroups())) {
                    list.add(new Groups(d.getId(), d.getName(), d.getRole()));
                }
                mGroups = list;
            } catch (HttpException e) {
                error = e.getMessage();
            }
            // Reads mGroups on the worker, after any earlier deleteGroups task has already run.
            deliver(callback, mGroups, error);
        });
    }

    /**
     * 从缓存中去掉该群组（按 groupsId）
     */
    public void deleteGroups(final Groups groups) {
        mWorker.execute(() -> {
            // Nothing has been cached yet, so there is nothing to remove.
            if (mGroups == null) {
                return;
            }
            // Iterator.remove allows removal during the loop; every entry with a matching id is
            // removed, not just the first.
            Iterator<Groups> it = mGroups.iterator();
            while (it.hasNext()) {
                if (it.next().getGroupsId().equals(groups.getGroupsId())) {
                    it.remove();
                }
            }
        });
    }

    /**
     * 群成员不在本地缓存（每次由 SealAction.getGroupMember 取），没有要删的
     */
    public void deleteGroupMembers(String groupId) {
    }

    public String getPortraitUri(UserInfo userInfo) {
        // The portrait Uri may be null; it is turned into a null string so that portrait() falls
        // back to the default avatar.
        Uri uri = userInfo.getPortraitUri();
        return portrait(uri == null ? null : uri.toString());
    }

    public String getPortraitUri(GroupMember member) {
        return portrait(member.getPortraitUri());
    }

    /** 头像为空时用默认头像，相对路径补上图片服务器地址 */
    private String portrait(String uri) {
        return TextUtils.isEmpty(uri) ? Constants.DEFAULT_AVATAR : MyUtil.addImageUrlHead(uri);
    }

    /** 应答里的列表；没有应答或 Code 不是 200 时抛出 HttpException，Code 400 为登录失效，退出到登录页 */
    private <D> List<D> data(BaseJson<List<D>> resp) throws HttpException {
        if (resp == null) {
            throw new HttpException("服务器无应答");
        }
        // The logout is posted to the main thread because quit shows a toast and starts an
        // activity. This method still goes on and throws below when the response is not a success.
        if (resp.getCode() == 400) {
            mHandler.post(() -> SealAppContext.getInstance().quit(true));
        }
        if (!resp.isSuccess()) {
            throw new HttpException(resp.getMsg());
        }
        // A successful response with null data becomes an empty list, so the cache is set to an
        // empty, non-null list.
        return resp.getData() == null ? Collections.<D>emptyList() : resp.getData();
    }

    /** 有数据（本次或缓存）时在主线程回调 onSuccess（给副本，调用方可以随意修改），否则回调 onError */
    private <T> void deliver(final ResultCallback<List<T>> callback, List<T> cached, final String error) {
        // The copy is taken on the worker before posting, so later worker tasks such as
        // deleteGroups cannot change the list the callback receives.
        final List<T> data = cached == null ? null : new ArrayList<>(cached);
        mHandler.post(() -> {
            if (data != null) {
                callback.onSuccess(data);
            } else {
                callback.onError(error);
            }
        });
    }

    /**
     * Both methods are called only from deliver's posted task, so they always run on the main
     * thread.
     */
    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(String errString);
    }
}
