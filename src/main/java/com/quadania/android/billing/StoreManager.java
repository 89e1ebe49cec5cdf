/*
 * Process-wide singleton that links a host callback to InABHelper. Init creates the helper for an
 * activity. The static entry points forward to the helper once it exists and otherwise do nothing
 * or return false or null. InvokeCallback wraps one key and value in a JSON object string and
 * passes it to the registered ICallback, so a callback must be set before the helper reports any
 * result.
 */
package com.quadania.android.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import com.quadania.android.ICallback;
import com.quadania.android.PlayerActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class StoreManager{
	
	/**
	 * Created eagerly when the class loads, and returned by GetInstance and used by the static
	 * methods.
	 */
	static StoreManager instance = new StoreManager();
	
	InABHelper billingHelper;
	
	ICallback callback;
	
	protected StoreManager(){};
	
	public static StoreManager GetInstance(){
		return instance;
	}
	
	public void Init(Activity activity){
		// Each call builds a new helper, and the helper's constructor starts a new service
		// binding.
		billingHelper = new InABHelper(activity);
	}
	
	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data){
		return (billingHelper != null) ? billingHelper.HandleActivityResult(requestCode, resultCode, data) : false;
	}
	
	public void Unbind(){
		if(billingHelper != null) billingHelper.Dispose();
	}
	
	public void SetCallback(ICallback callback){
		this.callback = callback;
		// Sends a fixed confirmation string as soon as a non-null callback is stored.
		if(this.callback != null) this.callback.OnCallback("Store Manager SetCallback");
	}
	
	/**
	 * For example, InvokeCallback("Native_PurchaseFinished", "failed") delivers
	 * {"Native_PurchaseFinished":"failed"}; callback is dereferenced, so SetCallback must have
	 * stored one first.
	 */
	public void InvokeCallback(String key, Object result){
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put(key, result);
		JSONObject jsonObject = new JSONObject(resultMap);
		callback.OnCallback(jsonObject.toString());
	}
	
	public static void RegisterCallback(final ICallback callback)
	{
		// The callback is stored inside a Runnable handed to PlayerActivity.UnityCallback, so it
		// is set when that Runnable runs.
		PlayerActivity.UnityCallback(new Runnable(){
			@Override
			public void run() {
				instance.SetCallback(callback);
			}
		});
	}
	
	public static void RequestProducts(String productIDsJSON){
		if(instance.billingHelper != null) instance.billingHelper.RequestProducts(productIDsJSON);
	}
	
	public static boolean IsProductAvailable(String productID){
		return (instance.billingHelper != null) ? instance.billingHelper.IsProductAvailable(productID) : false;
	}
	
	public static String GetProductJSONWithID(String productID){
		return (instance.billingHelper != null) ? instance.billingHelper.GetProductJSONWithID(productID) : null;
	}
	
	public static void PurchaseProductWithID(String productID, String reward){
		if(instance.billingHelper != null) instance.billingHelper.PurchaseProductWithID(productID, reward);
	}
	
	public static void FinishTransactionWithID(String transactionID, String reward){
		if(instance.billingHelper != null) instance.billingHelper.FinishTransactionWithID(transactionID, reward);
	}
	
	public static void RestoreCompletedTransactions(){
		if(instance.billingHelper != null) instance.billingHelper.RestoreCompletedTransactions();
	}
	
	public static boolean CanMakePurchase(){
		// Returns false when there is no helper or when the billing service call throws
		// RemoteException.
		try {
			if(instance.billingHelper != null) return instance.billingHelper.CanMakePurchase();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
