/*
 * Shows the contacts screen: a buddy list and a group list, each backed by a ContactAdapter and
 * filled from the IM service's contact and group managers. onCreate starts the service connection
 * and installs a static handler. onCreateView inflates the layout once and finds the widgets. When
 * the service connects, the adapters are attached, whatever data is ready is rendered, and the
 * fragment registers for sticky EventBus events so later user and group events re-render the
 * lists. Other code switches tabs by posting message 16 to the static handler. A separate request
 * method posts an encrypted login payload on a worker thread and turns the reply into toasts
 * through the instance handler.
 */
package com.ixlerio.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.DepartmentEntity;
import com.ixlerio.im.DB.entity.GroupEntity;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.DB.sp.LoginSp;
import com.ixlerio.im.R;
import com.ixlerio.im.imservice.event.GroupEvent;
import com.ixlerio.im.imservice.event.UserInfoEvent;
import com.ixlerio.im.imservice.manager.IMContactManager;
import com.ixlerio.im.imservice.service.IMService;
import com.ixlerio.im.imservice.support.IMServiceConnector;
import com.ixlerio.im.ui.adapter.ContactAdapter;
import com.ixlerio.im.ui.widget.SortSideBar;
import com.ixlerio.im.utils.HashUtil;
import com.ixlerio.im.utils.HttpUtil;
import com.ixlerio.im.utils.Log;
import com.ixlerio.im.utils.MCryptUtil;
import com.ixlerio.im.utils.MobileInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the side bar's letter listener, so touching a letter scrolls whichever list the
 * current tab shows.
 */
public class ContactFragment extends MainFragment implements
    SortSideBar.OnTouchingLetterChangedListener {

  // UI控制
  private View curView = null;
  /**
   * Only one of the two lists is visible at a time; message 16 toggles their visibility.
   */
  private ListView buddyContactListView;
  private ListView groupContactListView;
  private ContactAdapter contactAdapter;
  private ContactAdapter groupAdapter;

  /**
   * Stays null until the connector reports a connection; the render, event and refresh methods
   * read the managers through it.
   */
  private IMService imService;
  private IMContactManager contactMgr;
  private final IMServiceConnector imServiceConnector = new IMServiceConnector() {
    @Override
    public void onIMServiceConnected() {
      logger.d("contactUI#onIMServiceConnected");
      imService = imServiceConnector.getIMService();
      if (imService == null) {
        logger.e("ContactFragment#onIMServiceConnected# imservice is null!!");
        return;
      }

      // Adapters must exist before rendering and before the sticky registration, because
      // registerSticky delivers any stored sticky events at once and those handlers write into the
      // adapters. initAdapter also uses list views found in initRes, so it relies on onCreateView
      // having run first.
      contactMgr = imService.getContactManager();
      initAdapter();
      renderEntityList();
      EventBus.getDefault().registerSticky(ContactFragment.this);
    }

    @Override
    public void onServiceDisconnected() {
      if (EventBus.getDefault().isRegistered(ContactFragment.this)) {
        EventBus.getDefault().unregister(ContactFragment.this);
      }
    }
  };

  /**
   * 0 means the buddy list; any other value makes the side bar and getCurListView use the group
   * list.
   */
  private int curTabIndex = 0;
  private TextView dialog;

  private SortSideBar sortSideBar;

  /**
   * Static so other classes can reach the live instance through getHandler(); ownUiHandler
   * remembers this instance's handler so onDestroy clears only its own.
   */
  private static Handler uiHandler = null;

  private Handler ownUiHandler = null;

  private final String TAG = this.getClass().getSimpleName();

  private final Context context = this.getContext();

  /**
   * Written on the HTTP worker thread in onFinish and read later on the main thread by handler;
   * messages 1 and 2 carry no payload and rely on this field.
   */
  private JSONObject jsonObjResult;
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 1 and 2 format a message from the "m" and "c" fields of jsonObjResult; 3 shows msg.obj as
      // text.
      switch (msg.what) {
        case 1: {
          String resultMsg;
          try {
            // Every branch here builds the text from a string resource plus the "c" field; only
            // the "n" value picks a different resource.
            switch (jsonObjResult.getString("m")) {
              case "n": {
                Log.i(TAG, jsonObjResult.getString("m"));
                resultMsg = getString(R.string.edit_result_fail_n) +
                    ", code: " + jsonObjResult.getString("c");
                break;
              }
              case "f": {
                Log.i(TAG, jsonObjResult.getString("m"));
                resultMsg = getString(R.string.edit_result_fail) +
                    ", code: " + jsonObjResult.getString("c");
                break;
              }
              default: {
                Log.i(TAG, jsonObjResult.getString("m"));
                resultMsg = getString(R.string.edit_result_fail) +
                    ", code: " + jsonObjResult.getString("c");
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the toast and the log below receive null.
            resultMsg = null;
          }
          Toast.makeText(getActivity().getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
          Log.i(TAG, resultMsg);
          break;
        }
        case 2: {
          String resultMsg;
          try {
            switch (jsonObjResult.getString("m")) {
              case "s": {
                // Unlike case 1 there is no comma before "code: ". A toast appears only for "s";
                // other values are only logged.
                resultMsg = getString(R.string.edit_result_succ) + "code: " + jsonObjResult.getString("c");
                Toast.makeText(getActivity().getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
                break;
              }
              default: {
                Log.i(TAG, jsonObjResult.getString("m"));
                break;
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        }
        case 3:
          // msg.obj is the boxed HTTP status code, so a 404 reply shows the text "404".
          Toast.makeText(getActivity().getApplicationContext(), msg.obj.toString(),
              Toast.LENGTH_SHORT).show();
          break;

      }
    }

  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts binding early; the connection callback arrives later and finishes setup.
    imServiceConnector.connect(getActivity());
    initHandler();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    //避免重复加载该view
    if (curView != null) {
      if (curView.getParent() != null) {
        ((ViewGroup) curView.getParent()).removeView(curView);
      }
    } else {
      // inflate with a non-null root attaches the layout to topContentView and returns that root,
      // so curView is topContentView and later lookups search inside it.
      curView = inflater.inflate(R.layout.fragment_contact, topContentView);
      initRes();
    }
    return curView;
  }

  private ListView getCurListView() {
    if (curTabIndex == 0) {
      return buddyContactListView;
    }
    return groupContactListView;
  }

  public static Handler getHandler() {
    return uiHandler;
  }

  @Override
  @SuppressLint("HandlerLeak")
  public void initHandler() {
    // Each new instance overwrites the static field, so getHandler() always returns the most
    // recently created fragment's handler.
    uiHandler = ownUiHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          // msg.obj must be an Integer tab index. The if/else and the switch both run. For 0, the
          // buddy list is shown and users are requested. For 1, the groups are shown and the group
          // list is requested by both parts. For 2, the if/else first shows groups and requests
          // them, then the switch hides both lists and requests departments.
          case 16: {
            if (msg.obj != null) {
              curTabIndex = (Integer) msg.obj;
              if (curTabIndex == 0) {
                buddyContactListView.setVisibility(View.VISIBLE);
                groupContactListView.setVisibility(View.GONE);
                if (contactMgr.isUserDataReady()) {
                  // lastTime is only logged; the request itself always passes 0.
                  int lastTime = DBInterface.instance().getUserInfoLastTime();
                  Log.i(TAG,
                      String.format("contact#loadAllUserInfo req-updateTime:%d", lastTime));
                  contactMgr.reqGetAllUsers(0);
                }
              } else {
                buddyContactListView.setVisibility(View.GONE);
                groupContactListView.setVisibility(View.VISIBLE);
                Log.i(TAG, "groupContactListView VISIBLE");
                if (imService.getGroupManager().isGroupReady()) {
                  imService.getGroupManager().reqGetNormalGroupList();
                }
              }

              switch (curTabIndex) {
                case 1: {
                  buddyContactListView.setVisibility(View.GONE);
                  groupContactListView.setVisibility(View.VISIBLE);
                  Log.i(TAG, "groupContactListView VISIBLE");
                  if (imService.getGroupManager().isGroupReady()) {
                    imService.getGroupManager().reqGetNormalGroupList();
                  }
                }
                break;
                case 2: {
                  buddyContactListView.setVisibility(View.GONE);
                  groupContactListView.setVisibility(View.GONE);
                  if (contactMgr.isUserDataReady()) {
                    int lastTime = DBInterface.instance().getUserInfoLastTime();
                    Log.i(TAG,
                        String.format("contact#loadAllDepartInfo req-updateTime:%d", lastTime));
                    contactMgr.reqGetDepartment(0);
                  }
                }
                break;
                default: {
                  buddyContactListView.setVisibility(View.VISIBLE);
                  groupContactListView.setVisibility(View.GONE);
                  if (contactMgr.isUserDataReady()) {
                    int lastTime = DBInterface.instance().getUserInfoLastTime();
                    Log.i(TAG,
                        String.format("contact#loadAllUserInfo req-updateTime:%d", lastTime));
                    contactMgr.reqGetAllUsers(0);
                  }
                }
              }
            }
          }
          break;
        }
      }
    };
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * 负责初始化
   */
  private void initRes() {
    showContactTopBar();
    hideTopBar();
    showSearchBtn(); // 可见topSearchView区域
    showPopupBtn();
    showBackBtn();

    // 设置主题
    setTvTopTitleSubject(getString(R.string.contacts));
    hideTopSearchBar();

    // 标题栏设置
    super.init(curView);
    showProgressBar();

    sortSideBar = curView.findViewById(R.id.sidrbar);
    dialog = curView.findViewById(R.id.dialog);
    // The side bar is handed the dialog TextView that sits in the same layout.
    sortSideBar.setTextView(dialog);

    //设置右侧触摸监听, 选择效果
    sortSideBar.setOnTouchingLetterChangedListener(this);

    buddyContactListView = curView.findViewById(R.id.buddy_contact_list);
    groupContactListView = curView.findViewById(R.id.group_contact_list);
    // 滚动时暂停图片加载
    buddyContactListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
        true, true));
    groupContactListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
        true, true));

    // 跳转逻辑
    setOnSwitchMainActivityFragmentListener();
  }


  /**
   * 初始化adpter并放到listView中
   */
  private void initAdapter() {

    contactAdapter = new ContactAdapter(getActivity(), imService);
    groupAdapter = new ContactAdapter(getActivity(), imService);
    buddyContactListView.setAdapter(contactAdapter);
    groupContactListView.setAdapter(groupAdapter);

    buddyContactListView.setOnItemClickListener(contactAdapter);
    buddyContactListView.setOnItemLongClickListener(contactAdapter);
    groupContactListView.setOnItemClickListener(groupAdapter);
    groupContactListView.setOnItemLongClickListener(groupAdapter);
  }

  /**
   * Returns quietly when the service is not yet connected or the id has no department; otherwise
   * it only logs the entity and a position of -1.
   */
  private void locateDepartmentImpl(int deptId) {
    if (imService == null)
      return;

    DepartmentEntity entity = imService.getContactManager().findDepartment(deptId);
    if (entity == null) {
      logger.e("department#no such id:%s", deptId);
      return;
    }
    logger.d("department#go to locate department:%s", entity);

    int position = -1;
    logger.d("department#located position:%d", position);
    logger.i("department#locateDepartment id:%s failed", deptId);
  }

  public void locateDepartment(int deptId) {
    // Clicks the department tab first so the tab change happens before the lookup; it stops if the
    // top title or its button is missing.
    logger.d("department#locateDepartment id:%s", deptId);
    if (topContactTitle == null) {
      logger.e("department#TopTabButton is null");
      return;
    }

    View view = topContactTitle.getTabDepartmentBtn();
    if (view == null)
      return;

    view.performClick();
    locateDepartmentImpl(deptId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    imServiceConnector.disconnect(getActivity());
    if (ownUiHandler != null) {
      ownUiHandler.removeCallbacksAndMessages(null);
      if (uiHandler == ownUiHandler) {
        uiHandler = null;
      }
    }
  }

  /**
   * Only GROUP_INFO_OK and GROUP_INFO_UPDATED re-render; every other group event is ignored.
   */
  public void onEventMainThread(GroupEvent event) {
    GroupEvent.Event e = event.getEvent();
    switch (e) {
      case GROUP_INFO_OK:
      case GROUP_INFO_UPDATED: {
        renderGroupList();
        searchDataReady();
      }
      break;
      default:
        return;
    }
  }

  public void onEventMainThread(UserInfoEvent event) {
    // Both user events refresh the department list and the user list, then check whether search
    // can be enabled.
    switch (event) {
      case USER_INFO_OK:
      case USER_INFO_UPDATE: {
        renderDeptList();
        renderUserList();
        searchDataReady();
      }
      break;
      default:
        break;
    }
  }

  private void renderEntityList() {
    // Renders only the data whose manager reports ready; the rest arrives later through the
    // EventBus handlers.
    hideProgressBar();
    logger.d("contact#renderEntityList");
    if (contactMgr.isUserDataReady()) {
      renderUserList();
    }

    if (imService.getGroupManager().isGroupReady()) {
      renderGroupList();
    }

    showSearchBtn();
  }

  private void renderDeptList() {
  }

  /**
   * 所有的群
   */
  private void renderGroupList() {
    logger.d("group#onGroupReady");
    Log.i(TAG, "renderGroupList()");
    List<GroupEntity> groupList = imService.getGroupManager().getNormalGroupSortedList();
    // An empty list leaves the adapter untouched, so it keeps showing the previous groups.
    if (groupList.size() <= 0) {
      return;
    }
    groupAdapter.putGroupList(groupList);
    Log.i(TAG, groupList.toString());
  }

  private void renderUserList() {
    List<UserEntity> contactList = contactMgr
        .getContactSortedList();
    // Same rule as for groups: an empty result does not clear the adapter.
    if (contactList.size() <= 0) {
      return;
    }
    contactAdapter.putUserList(contactList);

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On becoming visible again with a view present, it re-requests users and normal groups if
    // each manager is ready, with the same zero argument as the tab switch.
    if (curView != null && !hidden) {
      if (contactMgr.isUserDataReady()) {
        int lastTime = DBInterface.instance().getUserInfoLastTime();
        Log.i(TAG,
            String.format("contact#loadAllUserInfo req-updateTime:%d", lastTime));
        contactMgr.reqGetAllUsers(0);
      }
      if (imService.getGroupManager().isGroupReady())
        imService.getGroupManager().reqGetNormalGroupList();
    }
    Log.i(TAG, "onHiddenChanged()" + hidden);
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i(TAG, "onResume()");
  }

  /**
   * 右侧sortBar加载
   */
  @Override
  public void onTouchingLetterChanged(String s) {
    //该字母首次出现的位置
    ContactAdapter curAdapter ;
    if (curTabIndex == 0) {
      curAdapter = contactAdapter;
    }else{
      curAdapter = groupAdapter;
    }
    // Only the first character is used, e.g. touching "B" asks the adapter for the first row in
    // section 'B'; -1 means no such row and the list does not move.
    int position = curAdapter.getPositionForSection(s.charAt(0));
    if (position != -1) {
      getCurListView().setSelection(position);
    }
  }

  public void searchDataReady() {
    // The search button appears only when both user and group data are ready.
    boolean isReady = imService.getContactManager().isUserDataReady() &&
        imService.getGroupManager().isGroupReady();
    if (isReady) {
      showSearchBtn();
    }
  }


  // 请求好友列表
  private void reqBuddyListPost() {
    final String strUrl = getString(R.string.url_req_buddy_list);

    String loginName;
    String pwd;
    String imei;
    loginName = LoginSp.instance().getLoginIdentity().getLoginName();
    pwd = LoginSp.instance().getLoginIdentity().getPwd();

    MobileInfoUtil mobileInfoUtil = new MobileInfoUtil(getActivity().getApplicationContext());
    imei = mobileInfoUtil.getWholeImei();
    Log.i(TAG, "imei: " + imei);

    String m_strSrcData = "";
    final Map<String, String> strParams = new HashMap<>();
    final Map<String, String> fileParams = new HashMap<>();

    MCryptUtil crypt = new MCryptUtil();
    try {
      JSONObject jsonObjecti = new JSONObject();
      jsonObjecti.put("un", loginName);
      jsonObjecti.put("pd", HashUtil.getSha256Hash(pwd));
      jsonObjecti.put("ii", imei);
      // Milliseconds divided by 1000, e.g. 12345678 ms gives "12345".
      jsonObjecti.put("tm", String.valueOf(new Date().getTime() / 1000));

      m_strSrcData = jsonObjecti.toString();
      m_strSrcData = crypt.encrypt(m_strSrcData);
    } catch (Exception e) {
      Log.e(TAG, e.toString());
      // If building or encrypting fails, an empty "str" is still sent.
      m_strSrcData = "";
    }
    strParams.put("str", m_strSrcData);


    Log.i(TAG, "strParams=" + strParams.toString());
    // The post runs on a new thread because Android rejects network calls on the main thread;
    // results come back to the main thread through handler.
    new Thread() {
      @Override
      public void run() {
        HttpUtil.postRequest(strUrl, strParams, fileParams, new HttpUtil.FileUploadListener() {
          @Override
          public void onFinish(final int statusCode, final String response, Map<String, List<String>> headers) {
            if (statusCode == 200) {
              Log.i(TAG, response);
              try {
                jsonObjResult = new JSONObject(response);
                Message msg = new Message();
                // "0", "error" and any unknown value post message 1; "1" and "success" post
                // message 2. A JSON parse error posts nothing.
                switch (jsonObjResult.getString("s")) {
                  case "0":
                  case "error":
                    msg.what = 1;
                    handler.sendMessage(msg);
                    break;
                  case "1":
                  case "success":
                    msg.what = 2;
                    handler.sendMessage(msg);
                    break;
                  default:
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            } else {
              // A status other than 200 posts message 3 with the status code as its object.
              Log.i(TAG, "" + statusCode);
              Log.i(TAG, response);
              Log.i(TAG, headers.toString());
              Message message = new Message();
              message.what = 3;
              message.obj = statusCode;
              handler.sendMessage(message);
            }
          }

          @Override
          public void onProgress(long progress, double percentage) {
            // Progress is only logged.
            Log.i(TAG, "" + percentage);
          }
        });
      }
    }.start();
  }


}
