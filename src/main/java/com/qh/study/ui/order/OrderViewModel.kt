/*
 * Backs the order and checkout screens. It loads what is being bought (a course, a combo or a VIP
 * product), fetches coupons and prices, and creates, pays and polls orders. Each public call
 * launches a coroutine in viewModelScope, collects a repository Flow, and posts the results to
 * private MutableLiveData exposed as read-only LiveData. Most requests read the token from the
 * token LiveData, so getToken must have run and posted a value first; until then the string
 * template turns the missing value into the text "null". Some results go to caller callbacks
 * instead of LiveData.
 */
package com.qh.study.ui.order

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qh.study.StudyApp
import com.qh.study.model.Coupon
import com.qh.study.model.Order
import com.qh.study.model.OrderPrice
import com.qh.study.model.VipProduct
import com.qh.study.repository.GrowRepository
import com.qh.study.repository.MainRepository
import com.qh.study.repository.OrderRepository
import com.qh.study.ui.user.PreferencesKeys
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Dependencies are injected; the three repositories do all network or data work, and this class
 * only maps their results and updates screen state.
 */
class OrderViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val mainRepository: MainRepository,
    private val growRepository: GrowRepository
) : ViewModel() {


    init {
        Timber.d("injection OrderViewModel")
    }


    /**
     * Each underscore field is written only inside this class through postValue, which can be
     * called from any thread; views observe the public getter of the same name.
     */
    private val _toast = MutableLiveData<String>()
    val toast: LiveData<String> get() = _toast

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _isPay = MutableLiveData<Boolean>()
    val isPay: LiveData<Boolean> get() = _isPay

    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    private val _goodsDetail = MutableLiveData<Order>()
    val goodsDetail: LiveData<Order> get() = _goodsDetail

    private val _orderDetail = MutableLiveData<Order>()
    val orderDetail: LiveData<Order> get() = _orderDetail

    private val _vipDetail = MutableLiveData<VipProduct>()
    val vipDetail: LiveData<VipProduct> get() = _vipDetail

    private val _orderPrice = MutableLiveData<OrderPrice>()
    val orderPrice: LiveData<OrderPrice> get() = _orderPrice

    private val _usableCoupon = MutableLiveData<List<Coupon>>()
    val usableCoupon: LiveData<List<Coupon>> get() = _usableCoupon

    private val _disableCoupon = MutableLiveData<List<Coupon>>()
    val disableCoupon: LiveData<List<Coupon>> get() = _disableCoupon


    /**
     * Returns the stored string for the given key as a Flow from the app-wide data store helper;
     * nothing is cached here.
     */
    fun getDataStore(key: Preferences.Key<String>): Flow<String> {
        return StudyApp.dataStoreTool.readData(key)
    }

    /**
     * The collect keeps running for as long as the flow emits, so every later change to the stored
     * token is posted again until the ViewModel is cleared.
     */
    fun getToken() {
        viewModelScope.launch {
            getDataStore(PreferencesKeys.KEY_TOKEN).collect { token ->
                _token.postValue(token)
            }
        }
    }

    fun postLoading(b: Boolean) {
        _isLoading.postValue(b)
    }

    fun postPay(b: Boolean) {
        _isPay.postValue(b)
    }

    fun postToast(b: String) {
        _toast.postValue(b)
    }

    var orderId = ""

    private val _couponId = MutableLiveData("")
    val couponId: LiveData<String> get() = _couponId

    private val _couponName = MutableLiveData("")
    val couponName: LiveData<String> get() = _couponName

    /**
     * The id and the name are posted separately, so an observer of only one of them may briefly
     * see it out of step with the other.
     */
    fun postCoupon(id: String, name: String) {
        _couponId.postValue(id)
        _couponName.postValue(name)
    }

    /**
     * Type 1 loads a course and any other type loads a combo; both are mapped into the same Order
     * shape so one screen can show either. Fields the detail does not supply are filled with empty
     * strings and zeros.
     */
    fun getGoodsDetail(id: String, type: Int) {
        viewModelScope.launch {
            if (type != 1) {
                mainRepository.getComboDetail(id).collect {
                    _goodsDetail.postValue(
                        Order(
                            it.combo.comboId, it.combo.comboName, it.combo.cover,
                            "", 0, it.combo.currentPrice, it.combo.originPrice, 0f, ""
                        )
                    )
                }
            } else {
                mainRepository.getCourseDetail(id).collect {
                    _goodsDetail.postValue(
                        Order(
                            it.course.courseCode, it.course.courseName, it.course.mCover, "",
                            0, it.course.currentPrice, it.course.originPrice, 0f, ""
                        )
                    )
                }
            }
        }
    }

    /**
     * The display name of each coupon is rebuilt from its type and amounts, changing the coupon
     * objects in place. Type 1 reads as spend-X-save-Y, type 3 as save-Y, type 2 as
     * spend-X-get-a-discount, and type 4 as a plain discount. The discount factor is multiplied by
     * 10 to give the fold value used in Chinese pricing, so 0.8 becomes 8.
     */
    fun getUsableCoupon(goodsId: String, goodsType: Int, callback: (id: String, name: String) -> Unit) {
        viewModelScope.launch {
            growRepository.getUsableCoupon(goodsId, goodsType, "${_token.value}").collect {
                val disable = ArrayList<Coupon>()
                // A list that is null or empty posts nothing, so the LiveData keeps whatever an
                // earlier call left in it.
                if (!it.disable.isNullOrEmpty()) {
                    for (coupon in it.disable!!) {
                        if (coupon.couponType == 1) {
                            coupon.couponName = "满" + coupon.conditionPrice + "减" + coupon.couponPrice
                        }
                        if (coupon.couponType == 3) {
                            coupon.couponName = "减" + coupon.couponPrice
                        }
                        if (coupon.couponType == 2) {
                            coupon.couponName = "满" + coupon.conditionPrice + "打" + coupon.couponDiscount * 10 + "折"
                        }
                        if (coupon.couponType == 4) {
                            coupon.couponName = "打" + coupon.couponDiscount * 10 + "折"
                        }
                        disable.add(coupon)
                    }
                    _disableCoupon.postValue(disable)
                }
                val usable = ArrayList<Coupon>()
                if (!it.usable.isNullOrEmpty()) {
                    for (coupon in it.usable!!) {
                        if (coupon.couponType == 1) {
                            coupon.couponName = "满" + coupon.conditionPrice + "减" + coupon.couponPrice
                        }
                        if (coupon.couponType == 3) {
                            coupon.couponName = "减" + coupon.couponPrice
                        }
                        if (coupon.couponType == 2) {
                            coupon.couponName = "满" + coupon.conditionPrice + "打" + coupon.couponDiscount * 10 + "折"
                        }
                        if (coupon.couponType == 4) {
                            coupon.couponName = "打" + coupon.couponDiscount * 10 + "折"
                        }
                        usable.add(coupon)
                    }
                    _usableCoupon.postValue(usable)
                }
                // The first usable coupon is offered as the default choice; when there is none,
                // the callback gets an empty id and the label meaning none available.
                if (usable.isNotEmpty()) {
                    callback(usable[0].couponId, usable[0].couponName)
                } else {
                    callback("", "暂无可用")
                }
            }
        }
    }

    /**
     * Error text from the repository's lambda is shown as a toast, and each value the flow emits
     * goes to the callback.
     */
    fun bindCoupon(couponCode: String, callback: (id: String) -> Unit) {
        viewModelScope.launch {
            growRepository.bindCoupon(couponCode, "${_token.value}") {
                _toast.postValue(it)
            }.collect {
                callback(it)
            }
        }
    }

    fun getOrderPrice(goodsId: String, goodsType: Int, couponId: String) {
        // VIP products (goods type 3) are priced by order/vip/price.
        if (goodsType == 3) return getVipPrice(goodsId, goodsType, couponId)
        viewModelScope.launch {
            orderRepository.getPrice(goodsId, goodsType, couponId, "${_token.value}").collect {
                _orderPrice.postValue(it)
            }
        }
    }

    /**
     * The token is read straight from the data store rather than from the LiveData. With
     * flatMapLatest, a new token cancels the running order request and starts it again with the
     * new token.
     */
    fun getOrder(id: String) {
        viewModelScope.launch {
            getDataStore(PreferencesKeys.KEY_TOKEN)
                .flatMapLatest {
                    orderRepository.getOrder(id, it)
                }.collect {
                    _orderDetail.postValue(it)
                }
        }
    }

    /**
     * The loading flag is set before the request, and the repository's trailing lambda clears it.
     * When that lambda runs is up to the repository.
     */
    fun createOrder(goodsId: String, goodsType: Int, couponId: String, callback: (orderNo: String) -> Unit) {
        viewModelScope.launch {
            _isLoading.postValue(true)
            orderRepository.createOrder(goodsId, goodsType, couponId, "${_token.value}") {
                _isLoading.postValue(false)
            }.collect {
                callback(it)
            }
        }
    }

    /**
     * Uses the same loading pattern as createOrder; the result string is passed to the caller
     * unchanged.
     */
    fun payOrder(orderId: String, orderType: Int, callback: (result: String) -> Unit) {
        viewModelScope.launch {
            _isLoading.postValue(true)
            orderRepository.payOrder(orderId, orderType, "${_token.value}") {
                _isLoading.postValue(false)
            }.collect {
                callback(it)
            }
        }
    }

    /**
     * Each status the repository emits goes to the callback, so a caller polling for payment gets
     * every reported status.
     */
    fun queryOrder(orderId: String, callback: (status: Int) -> Unit) {
        viewModelScope.launch {
            orderRepository.queryOrder(orderId, "${_token.value}").collect {
                callback(it)
            }
        }
    }

    // VIP会员

    fun getVipProduct(id: String) {
        // The VIP product detail is posted separately from goodsDetail, so the screen observes
        // vipDetail for this kind of purchase.
        viewModelScope.launch {
            orderRepository.getVipProduct(id, "${_token.value}").collect {
                _vipDetail.postValue(it)
            }
        }
    }

    fun getVipPrice(goodsId: String, goodsType: Int, couponId: String) {
        viewModelScope.launch {
            // The result goes into the same orderPrice LiveData as ordinary goods, so the price
            // view does not need to know which endpoint was used.
            orderRepository.getVipPrice(goodsId, couponId, "${_token.value}").collect {
                _orderPrice.postValue(it)
            }
        }
    }

    fun createVipOrder(goodsId: String, goodsType: Int, couponId: String, callback: (orderNo: String) -> Unit) {
        viewModelScope.launch {
            _isLoading.postValue(true)
            // A create that answers nothing clears the flag, so a failed order does not spin forever.
            orderRepository.createVipOrder(goodsId, couponId, "${_token.value}").onEmpty {
                _isLoading.postValue(false)
            }.collect {
                // When an order number does arrive, the loading flag stays true here, so the
                // caller has to clear it, for example through postLoading.
                callback(it)
            }
        }
    }
}
