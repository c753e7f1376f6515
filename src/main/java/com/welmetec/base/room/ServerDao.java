/*
 * Declares the cache's writes and reads: inserts append rows, deletes empty one table each, and
 * reads return LiveData.
 */
package com.welmetec.base.room;

import androidx.lifecycle.LiveData;

import com.welmetec.base.model.FlowCardModel;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.model.Protocol24hvpnModel;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;

import java.util.List;

/**
 * Server list, products, protocols and flow cards cached from the API; ServerDao_Impl holds the SQL.
 */
public interface ServerDao {
    /**
     * No table column is unique, so inserting a list twice stores every row twice; run deleteAll
     * first to replace the list.
     */
    void insert(List<Server24hvpnCountryNodeModel> servers);

    void insertProduct(List<Google24hvpnProductModel> products);

    void insertProtocolList(List<Protocol24hvpnModel> webResponseArrayList);

    void insertFlow(List<FlowCardModel> flowCardResponseArrayList);

    void deleteAll();

    void deleteAllProduct();

    void deleteAllProtocol();

    void deleteFlow();

    /**
     * The returned LiveData must be observed to run the query; its value is delivered
     * asynchronously.
     */
    LiveData<List<Server24hvpnCountryNodeModel>> getServersList();

    LiveData<List<Server24hvpnCountryNodeModel>> loadFastServerList();

    LiveData<Server24hvpnCountryNodeModel> getServer(int appNodeID);

    LiveData<List<Google24hvpnProductModel>> faseProductList();

    LiveData<List<Protocol24hvpnModel>> getProtocolList();

    LiveData<List<FlowCardModel>> getFlowData();
}
