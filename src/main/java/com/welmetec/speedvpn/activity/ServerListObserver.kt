/*
 * Observes the home page's server list. A non-empty list rebuilds the horizontal gallery, wiring
 * one adapter plus selection and click listeners that share this observer, which gives them the
 * page. An empty list asks the view model to fetch the list again.
 */
package com.welmetec.speedvpn.activity

import androidx.lifecycle.Observer

import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.layout.impl.ScaleTransformer

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

internal class ServerListObserver(val page: VpnHome24HPage) : Observer<List<Server24hvpnCountryNodeModel>> {

    override fun onChanged(serverModels: List<Server24hvpnCountryNodeModel>) {
        if (serverModels.isNotEmpty()) {
            LogWelmeTecUtils.e("Selected::${serverModels.size}")
            val pics: Array<String?> = arrayOfNulls<String>(serverModels.size)
            for (i in serverModels.indices) {
                // The URLs are built index by index, so adapter positions match serverModels
                // indices, which both listeners rely on.
                pics[i] = "https://flags.example/flags/circle/${serverModels[i].countryCode}.png"
            }
            // 0 = horizontal orientation
            val layout = GalleryLayoutManager(0)
            // The gallery opens on the saved position; a null setting throws, and the position is
            // expected to fall within the new list.
            layout.attach(page.binding.recyclerview, AppWelmeTecSettings.selectserverposition!!)
            layout.setItemTransformer(ScaleTransformer())
            // The same URL array is given as both pics and items, so DemoAdapter's items are the
            // flag URLs.
            val demoAdapter = ServerDemoAdapter(pics, pics)
            layout.setOnItemSelectedListener(ServerSelectedListener(this,serverModels))
            demoAdapter.setOnItemClickListener(ServerItemClickListener(this,serverModels))
            page.binding.recyclerview.adapter = demoAdapter
        }else{
            // The list is fetched again only when an access token exists; otherwise the carousel
            // stays as it was.
            if(!AppWelmeTecSettings.accessToken.isNullOrEmpty()){
                LogWelmeTecUtils.e("getCountryServiceList")
                page.homeViewModel.getCountryServiceList()
            }
        }
    }
}
