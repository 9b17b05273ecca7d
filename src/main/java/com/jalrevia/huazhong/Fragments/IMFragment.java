package com.jalrevia.huazhong.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.huazhong.R;
import com.jalrevia.huazhong.Utils.SessionHelper;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * IM tab: the team chats of the signed-in user, as the IM service keeps them under the user's id.
 * Tapping a row opens that team chat.
 */
public class IMFragment extends BaseFragment {

    private View inflate;
    private ListView mTeamList;
    private TextView mNoDataText;
    private List<String> teamIdList = new ArrayList<>();
    private List<String> teamNameList = new ArrayList<>();
    private ArrayAdapter<String> teamAdapter;

    @Override
    public View initView() {
        inflate = View.inflate(mActivity, R.layout.fragment_im, null);
        mTeamList = (ListView) inflate.findViewById(R.id.lv_teamList);
        mNoDataText = (TextView) inflate.findViewById(R.id.tv_noData);
        teamAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, teamNameList);
        mTeamList.setAdapter(teamAdapter);
        mTeamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionHelper.startTeamSession(mActivity, teamIdList.get(position));
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        TeamListResult();
    }

    /**
     * Teams are recorded under the user id when a chat is opened, so the list is read again on
     * every return to this tab.
     */
    private void TeamListResult() {
        teamIdList.clear();
        teamNameList.clear();
        teamIdList.addAll(TeamMessageActivity.getTeams(SessionHelper.account()));
        for (String teamId : teamIdList) {
            teamNameList.add("会诊群：" + teamId);
        }
        teamAdapter.notifyDataSetChanged();
        mTeamList.setVisibility(teamIdList.size() > 0 ? View.VISIBLE : View.GONE);
        mNoDataText.setVisibility(teamIdList.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
