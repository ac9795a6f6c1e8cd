/*
 * Lists the backend's tasks in a RecyclerView through a BaseQuickAdapter whose rows show icon,
 * title and award. onCreate wires the adapter and the click handler before the first fetch. A tap
 * opens TaskInfoActivity for that task's id, and only result code 10001 from that screen triggers
 * another fetch.
 */
package com.talrito.aianswer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.aianswer.R;
import com.talrito.aianswer.base.Http;
import com.talrito.aianswer.base.HttpResult;
import com.talrito.aianswer.bean.TaskListModel;

/**
 * 任务列表：点击任务进入详情，任务完成（10001）后刷新列表
 */
public class TaskActivity extends FragmentActivity {
    private static final int REQUEST_TASK = 1;
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        RecyclerView list = findViewById(R.id.list);
        adapter = new Adapter(R.layout.item_task);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's parameter named adapter hides the field, so this.adapter is used to
            // reach the typed ListBean data.
            TaskListModel.ListBean item = this.adapter.getData().get(position);
            // The id travels as an int extra under taskId, and REQUEST_TASK marks the return for
            // onActivityResult.
            startActivityForResult(new Intent(this, TaskInfoActivity.class).putExtra("taskId", item.getId()), REQUEST_TASK);
        });
        loadList();
    }

    private void loadList() {
        Http.getInstance().getTaskList(new HttpResult<TaskListModel>() {
            @Override
            public void success(TaskListModel data) {
                // setNewData replaces the rows wholesale, so a reload shows the fresh list instead
                // of appending to it.
                adapter.setNewData(data.getList());
            }

            @Override
            public void over() {
            }

            @Override
            public void success() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, leaves the list as it is.
        if (requestCode == REQUEST_TASK && resultCode == 10001) {
            loadList();
        }
    }

    class Adapter extends BaseQuickAdapter<TaskListModel.ListBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskListModel.ListBean item) {
            // Glide loads the icon URL asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(TaskActivity.this).load(item.getIcon()).into((ImageView) holder.getView(R.id.icon));
            ((TextView) holder.getView(R.id.name)).setText(item.getTitle());
            ((TextView) holder.getView(R.id.money)).setText(item.getAward());
        }
    }
}
