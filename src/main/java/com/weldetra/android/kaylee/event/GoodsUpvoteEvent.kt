package com.weldetra.android.kaylee.event

import com.weldetra.android.kaylee.model.Goods

/**
 * 点击 upvote 商品事件
 */
class GoodsUpvoteEvent(val goods: Goods?)
