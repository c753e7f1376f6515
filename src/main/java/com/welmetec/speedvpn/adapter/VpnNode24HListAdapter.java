/*
 * Lists country server nodes, each with a flag, a title, an optional subtitle, an optional group
 * label, a selection mark and a pro badge. refresh copies new servers into the adapter's own list,
 * and setSelectServer records the chosen node. Neither one notifies the RecyclerView, so changes
 * appear on the next bind. While binding, the selected row is matched by web id, and that id is
 * also written to the app settings.
 */
package com.welmetec.speedvpn.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description：节点服务器列表适配器
 */
public class VpnNode24HListAdapter extends RecyclerView.Adapter<VpnNode24HListAdapter.ServerNodeViewHolder> {

    //上下文
    private Context mContext;
    //节点服务器数据
    private List<Server24hvpnCountryNodeModel> mServers = new ArrayList<>();
    //选中的节点服务器
    private Server24hvpnCountryNodeModel mSelectServer;

    public VpnNode24HListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty input leaves the current list untouched. Otherwise the adapter's own list is
     * cleared and refilled, so later changes to the caller's list do not reach it.
     */
    public void refresh(List<Server24hvpnCountryNodeModel> servers) {
        if (servers == null) return;
        if (servers.size() > 0) {
            mServers.clear();
            mServers.addAll(servers);
        }
    }


    /**
     * 设置选中的国家节点
     *
     * @param server 选中的节点服务器
     */
    public void setSelectServer(Server24hvpnCountryNodeModel server) {
        // Only the reference is kept. Rows compare against it by web id the next time they are
        // bound.
        mSelectServer = server;
    }

    @Override
    public ServerNodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_24hvpn_server_node, parent, false);

        return new ServerNodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServerNodeViewHolder holder, int position) {
        // Any exception while filling a row is printed and swallowed. The row may then be partly
        // updated, but the list keeps running.
        try {
            holder.update(mServers.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mServers.size();
    }

    /**
     * Returns null for an index at or past the end. A negative index passes the size check, throws
     * inside the try and also ends in null.
     */
    public Server24hvpnCountryNodeModel getServer(int key) {
        try {
            if (key < mServers.size()) {
                return mServers.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Public view references for one node row. update fills all of them from a single server
     * model.
     */
    public final class ServerNodeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        //节点服务器国家图片
        public ImageView serverNodeFlagImg;
        //ConstraintLayout布局
        public ConstraintLayout re_item_server;
        //节点服务器选中状态图片
        public ImageView serverNodeCheck;
        //节点服务器名称
        public TextView serverNodeName;
        //节点服务器副标题
        public TextView serverNodeNameTwo;
        //节点服务器分组标签
        public TextView serverNodeType;
        //pro图标
        public ImageView masterPayNodeImg;

        public ServerNodeViewHolder(View itemView) {
            super(itemView);
            serverNodeFlagImg = itemView.findViewById(R.id.server_node_flag_img);
            re_item_server = itemView.findViewById(R.id.item_server_master);
            serverNodeCheck = itemView.findViewById(R.id.server_node_selected);
            serverNodeName = itemView.findViewById(R.id.server_node_name);
            serverNodeNameTwo = itemView.findViewById(R.id.server_node_name_2);
            serverNodeType = itemView.findViewById(R.id.server_node_type);
            masterPayNodeImg = itemView.findViewById(R.id.master_paynode_img);

        }

        public void update(Server24hvpnCountryNodeModel server) {
            //更新节点图片
            String url = server.getCountryCode() + ".png";
            Bitmap bitmap = getImageFromAssetsFile(url);
            // Decoding only tests whether the asset exists and can be read. When it can, Glide
            // loads the same file by its asset URI; otherwise it fetches the remote flag for the
            // same code.
            if (bitmap != null) {
                Glide.with(serverNodeFlagImg.getContext())
                        .load("file:///android_asset/" + server.getCountryCode() + ".png")
                        .into(serverNodeFlagImg);
            } else {
                Glide.with(serverNodeFlagImg.getContext())
                        .load("https://flags.example/flags/circle/" + server.getCountryCode() + ".png")
                        .into(serverNodeFlagImg);
            }


            //更新名称

            serverNodeName.setText(server.getTitle());
            // A null or empty subtitle hides the second line with GONE, so it takes no space.
            if (TextUtils.isEmpty(server.getSubtitle())) {
                serverNodeNameTwo.setVisibility(View.GONE);
            } else {
                serverNodeNameTwo.setVisibility(View.VISIBLE);
                serverNodeNameTwo.setText(server.getSubtitle());
            }

            //更新选中背景状态
            if (mSelectServer == null) {
                re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.node_item_24hvpn_unselect_bg));
                serverNodeCheck.setImageResource(R.drawable.node_24hvpn_unselect_img);
            } else {
                // A null web id on a listed server throws here, and the try in onBindViewHolder
                // catches it. On a match, the id is stored in settings every time that row is
                // bound.
                if (server.getWebId().equals(mSelectServer.getWebId())) {
                    AppWelmeTecSettings.INSTANCE.setSelectserverposition(mSelectServer.getWebId());
                    re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.node_item_24hvpn_select_bg));
                    serverNodeCheck.setImageResource(R.drawable.node_24hvpn_select_img);
                } else {
                    re_item_server.setBackground(mContext.getResources().getDrawable(R.drawable.node_item_24hvpn_unselect_bg));
                    serverNodeCheck.setImageResource(R.drawable.node_24hvpn_unselect_img);
                }
            }
            //是否需要显示节点分组
            if (server.getGroupShow()) {
                serverNodeType.setVisibility(View.VISIBLE);
                serverNodeType.setText(server.getGroupname());
            } else {
                serverNodeType.setVisibility(View.GONE);
            }
            //根据用户VIP状态 是否显示pro图标
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1 || server.getListType() == 0) {
                masterPayNodeImg.setVisibility(View.GONE);
            } else {
                masterPayNodeImg.setVisibility(View.VISIBLE);
            }


        }
    }

    //通过assets目录下的文件资源，获得图片资源
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }


}
