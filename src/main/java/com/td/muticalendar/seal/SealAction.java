/*
 * Wraps the app server's user, friend and group calls in synchronous methods; each returns only
 * once the reply text is back, parsed into one response object. Every method builds its address
 * with getURL, fills a RequestParams with session values kept in Constants (userToken, and idCard
 * for the friend calls), sends it through httpManager and hands the text to jsonToBean with the
 * matching response class. POST is used except in getGroupInfo and getBlackList, which send a GET
 * with mContext. An empty reply gives null rather than an object, so callers must check for null
 * as well as handle the declared HttpException.
 */
package com.td.muticalendar.seal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.td.muticalendar.app.Constants;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.network.http.RequestParams;
import com.td.muticalendar.seal.response.BaseResponse;
import com.td.muticalendar.seal.response.FriendInvitationResponse;
import com.td.muticalendar.seal.response.GetBlackListResponse;
import com.td.muticalendar.seal.response.GetGroupInfoResponse;
import com.td.muticalendar.seal.response.GetGroupMemberResponse;
import com.td.muticalendar.seal.response.GetGroupResponse;
import com.td.muticalendar.seal.response.GetTokenResponse;
import com.td.muticalendar.seal.response.GetUserInfoByIdCardResponse;
import com.td.muticalendar.seal.response.GetUserInfoByIdResponse;
import com.td.muticalendar.seal.response.UserFriendsResponse;
import com.td.muticalendar.seal.response.UserRelationshipResponse;

import java.util.List;

public class SealAction extends BaseAction
{
    private final String CONTENT_TYPE = "application/json";
    private final String ENCODING = "utf-8";

    /**
     * The context goes to BaseAction, and getGroupInfo and getBlackList later pass it on as
     * mContext to httpManager.get.
     */
    public SealAction(Context context)
    {
        super(context);
    }

    /**
     * Posts the login token and returns the parsed token reply, or null when the reply is empty.
     */
    public GetTokenResponse getToken() throws HttpException
    {
        String url = getURL("index/User/ryToken");

        RequestParams params = new RequestParams();
        // Like LoginViewModel's call of the same path: user_id is the login token.
        params.add("user_id", Constants.userToken + "");

        logMap(url, params);

        String response = httpManager.post(url, params);

        GetTokenResponse resp = null;
        // TextUtils.isEmpty is true for both null and "", so either one skips parsing and leaves
        // the result null; every method below follows this same pattern.
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetTokenResponse.class);
        }
        return resp;
    }

    /**
     * Looks up one user by the given id; unlike getToken, the id and the token travel as separate
     * fields.
     */
    public GetUserInfoByIdResponse getUserInfoById(String id) throws HttpException
    {
        String url = getURL("index/User/userIdcard");

        RequestParams params = new RequestParams();
        params.add("user_id", id);
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        GetUserInfoByIdResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetUserInfoByIdResponse.class);
        }
        return resp;
    }

    /**
     * The phone argument is sent as the idcard field of the searchid path.
     */
    public GetUserInfoByIdCardResponse getUserInfoFromPhone(String phone) throws HttpException
    {
        String url = getURL("home/Friends/searchid");

        RequestParams params = new RequestParams();
        params.add("idcard", phone);
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        GetUserInfoByIdCardResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetUserInfoByIdCardResponse.class);
        }
        return resp;
    }

    /**
     * @param friendId 用户
     */
    public FriendInvitationResponse sendFriendInvitation(String friendId) throws HttpException
    {
        String url = getURL("home/Friends/friendsAdd");

        RequestParams params = new RequestParams();
        // Concatenating with "" turns idCard into text whatever its type; a null value would be
        // sent as the four characters null.
        params.add("userid", "" + Constants.idCard);
        params.add("friendsid", friendId);
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        FriendInvitationResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, FriendInvitationResponse.class);
        }
        return resp;
    }

    public UserRelationshipResponse getAllUserRelationship() throws HttpException
    {
        // Fetches pending friend requests for the current idCard.
        String url = getURL("home/Friends/applyList");

        RequestParams params = new RequestParams();
        params.add("userid", "" + Constants.idCard);
        // Only page 1 is requested; no other page of the apply list is fetched anywhere in this
        // class.
        params.add("page", "1");
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        UserRelationshipResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, UserRelationshipResponse.class);
        }
        return resp;
    }

    public UserFriendsResponse getUserFriends() throws HttpException
    {
        String url = getURL("home/Friends/friendsList");

        RequestParams params = new RequestParams();
        params.add("userid", "" + Constants.idCard);
        params.add("page", "1");
        params.add("token", Constants.userToken);
        // Requests page 1 with a limit of 200; later pages are never asked for here, so a longer
        // list would need more calls.
        params.add("limit", "200");

        logMap(url, params);

        String response = httpManager.post(url, params);

        UserFriendsResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, UserFriendsResponse.class);
        }
        return resp;
    }

    /**
     * Accepts the request from the given id by posting both ids; this call sends no token field.
     */
    public BaseResponse agreeFriends(String id) throws HttpException
    {
        String url = getURL("home/Friends/apply");

        RequestParams params = new RequestParams();
        params.add("userid", "" + Constants.idCard);
        params.add("friendsid", id);

        logMap(url, params);

        String response = httpManager.post(url, params);

        BaseResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, BaseResponse.class);
        }
        return resp;
    }


    public BaseResponse createGroup(String name, List<String> users) throws HttpException
    {
        String url = getURL("index/User/createGroup");

        RequestParams params = new RequestParams();
        params.add("token", Constants.userToken);
        // The list's bracketed toString has its first and last characters cut off: a list of a and
        // b prints as [a, b] and is sent as a, b. An empty list sends an empty string, and a null
        // list throws NullPointerException.
        params.add("users", users.toString().substring(1, users.toString().length() - 1));

        params.add("group_name", name);

        logMap(url, params);

        String response = httpManager.post(url, params);

        BaseResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, BaseResponse.class);
        }
        return resp;
    }

    /**
     * Syncs the caller's groups using only the token; unlike the other POST calls, this one is not
     * passed to logMap.
     */
    public GetGroupResponse getGroups() throws HttpException
    {
        String url = getURL("index/User/syncGroup");

        RequestParams params = new RequestParams();
        params.add("token", Constants.userToken);

        String response = httpManager.post(url, params);

        GetGroupResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetGroupResponse.class);
        }
        return resp;
    }

    public GetGroupInfoResponse getGroupInfo(String groupId) throws HttpException
    {
        // The group is named by its id in the query, as "id" names it in the other group calls.
        String url = getURL("index/User/groupName") + "?id=" + Uri.encode(groupId);

        // Because this is a GET, the id rides in the address; Uri.encode escapes it so characters
        // like & or spaces cannot split the query.
        String response = httpManager.get(mContext, url);

        GetGroupInfoResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetGroupInfoResponse.class);
        }
        return resp;
    }

    public GetGroupMemberResponse getGroupMember(String groupId) throws HttpException
    {
        // The group id goes under id, the same key quitOrDismissGroup uses.
        String url = getURL("index/User/GroupInfo");

        RequestParams params = new RequestParams();
        params.add("id", groupId);
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        GetGroupMemberResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetGroupMemberResponse.class);
        }
        return resp;
    }

    public BaseResponse addGroupMember(String groupId, List<String> users) throws HttpException
    {
        String url = getURL("index/User/joinGroup");

        RequestParams params = new RequestParams();
        params.add("group_id", groupId);
        // Same bracket stripping as createGroup, with group_id naming the group that gains the
        // members.
        params.add("users", users.toString().substring(1, users.toString().length() - 1));
        params.add("token", Constants.userToken);

        logMap(url, params);

        String response = httpManager.post(url, params);

        BaseResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, BaseResponse.class);
        }
        return resp;
    }

    /**
     * isQuit only picks the path; both paths send the same token and id. A null isQuit throws
     * NullPointerException when it is unboxed at the if.
     */
    public BaseResponse quitOrDismissGroup(String groupId, Boolean isQuit) throws HttpException
    {
        String url = "";

        if (isQuit)
        { //退出群组
            url = getURL("index/User/quitGroup");
        }
        else
        { //解散群组
            url = getURL("index/User/dismissGroup");
        }

        RequestParams params = new RequestParams();
        params.add("token", Constants.userToken);
        params.add("id", groupId);

        logMap(url, params);

        String response = httpManager.post(url, params);
        BaseResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, BaseResponse.class);
        }
        return resp;
    }

    /**
     * Sends a GET with no parameters and no token field.
     */
    public GetBlackListResponse getBlackList() throws HttpException
    {
        String url = getURL("user/blacklist");

        String response = httpManager.get(mContext, url);

        GetBlackListResponse resp = null;
        if (!TextUtils.isEmpty(response))
        {
            resp = jsonToBean(response, GetBlackListResponse.class);
        }
        return resp;
    }

    /**
     * Writes the address and RequestParams.toString() to logcat at info level under the tag http,
     * once per call and before sending.
     */
    private void logMap(String url, RequestParams map)
    {
        Log.i("http", "HTTP request " + url + "\n  Params : " + map.toString());
    }
}
