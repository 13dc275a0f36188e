/*
 * Sells three in-app items (remove ads, premium and an advanced word list) and runs the work that
 * follows a purchase. Each item's stored state is read from DatabaseAdapter2 into an InAppItem
 * field when the view is created; a null field means no row exists and is treated as not bought.
 * Each button records itself in mCurrentItemPurchasing and then shows an "already purchased"
 * toast, starts billing through the hosting HomeActivity, or resumes unfinished post-purchase
 * work. The shared billing callback and the download callback both branch on that field. Premium
 * and advanced word success both lead to a storage-permission check and then to the same zip
 * download, whose completion marks the item's data as loaded and writes it to the database.
 */
package com.lanteria.wordofday.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.dialog.LoadDataCompleted;
import com.lanteria.wordofday.dialog.LoadingDataDialog;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.iap_puchase.InAppItem;
import com.lanteria.wordofday.ultils.AssetFileUlti;
import com.lanteria.wordofday.ultils.DownloadZip;
import com.misavo.crop.billing.BillingResultHD;
import com.misavo.crop.dialog.StatusDialog;
import com.misavo.crop.until.ShareSave;

public class FragmentPremium extends Fragment {
    /**
     * Item ids used as keys for getInAppItem and the database writes, and as the values of
     * mCurrentItemPurchasing; FragmentSetting reads the same ids.
     */
    public static final int IN_APP_ITEM_REMOVE_ADS = 1;
    public static final int IN_APP_ITEM_PREMIUM = 2;
    public static final int IN_APP_ITEM_ADVANCE_WORD = 3;
    /**
     * Names stored with an item when a purchase row is inserted or an InAppItem is built in
     * memory.
     */
    private static final String ITEM_REMOVE_ADS = "REMOVE_ADS";
    private static final String ITEM_PREMIUM = "PREMIUM";
    private static final String ITEM_ADVANCE_WORD = "ADVANCE_WORD";

    private DatabaseAdapter2 dbHelper;

    private Button btnRemoveAds;
    private Button btnUpgradePremium;

    private Button btnGetMoreWord;


    private LoadingDataDialog loadingDataDialog;
    private LoadDataCompleted loadDataCompleted;

    /**
     * Set at the start of every button tap, before any check, so it always holds the last button
     * tapped, even when no billing was started.
     */
    private int mCurrentItemPurchasing;

    private InAppItem itemRemoveAds;
    private InAppItem itemPremium;
    private InAppItem itemAdvanceWord;

    /**
     * Indexes 0, 1 and 2 are passed to onBilling for remove ads, premium and advanced word, so the
     * resource array needs at least three entries.
     */
    private String[] arKey; // array in app keys

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arKey = getResources().getStringArray(R.array.arr_key);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_premium, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        getInAppItemInfo();

        loadingDataDialog = new LoadingDataDialog(getContext());
        loadDataCompleted = new LoadDataCompleted(getContext());
    }

    private void getInAppItemInfo() {
        dbHelper = new DatabaseAdapter2(getContext());

        // Any of these may return null when the item has no row, and every check below allows for
        // that.
        itemRemoveAds = dbHelper.getInAppItem(IN_APP_ITEM_REMOVE_ADS);
        itemPremium = dbHelper.getInAppItem(IN_APP_ITEM_PREMIUM);
        itemAdvanceWord = dbHelper.getInAppItem(IN_APP_ITEM_ADVANCE_WORD);
    }

    private void initView(@NonNull View view) {
        btnRemoveAds = view.findViewById(R.id.btn_remove_ads);
        btnUpgradePremium = view.findViewById(R.id.btn_premium);
        btnGetMoreWord = view.findViewById(R.id.btn_buy_more_word);

        btnRemoveAds.setOnClickListener(v -> {
            mCurrentItemPurchasing = IN_APP_ITEM_REMOVE_ADS;
            // Remove ads also counts as owned when premium was bought, because a premium success
            // in onDone sets the same remove-ads flag.
            if ((itemRemoveAds != null && itemRemoveAds.isPurchased())
            || (itemPremium != null && itemPremium.isPurchased())) {
                Toast.makeText(getContext(), getResources().getString(R.string.item_purchased), Toast.LENGTH_SHORT).show();
                return;
            }

            HomeActivity activity = ((HomeActivity) getActivity());
            if (activity != null) {
                activity.onBilling(arKey[0], billingResultHD);
            }
        });

        btnUpgradePremium.setOnClickListener(v -> {
            mCurrentItemPurchasing = IN_APP_ITEM_PREMIUM;

            // With no record, or a record that is not purchased, billing starts; otherwise the
            // post-purchase work is resumed or a toast is shown.
            if (itemPremium == null || !itemPremium.isPurchased()) {
                HomeActivity activity = ((HomeActivity) getActivity());
                if (activity != null) {
                    activity.onBilling(arKey[1], billingResultHD);
                }
            }
            else {
                //check xem đã thực hiện đủ các thao tác trong handlePurchasePremiumSuccess() hay chưa
                if (!itemPremium.isDataLoadSuccess()) {
                    // Purchased but the word data never finished loading, for example after a
                    // failed download, so the download is retried without charging again.
                    handlePurchasePremiumSuccess();
                }
                else {
                    Toast.makeText(getContext(), getResources().getString(R.string.item_purchased), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnGetMoreWord.setOnClickListener(v -> {
            mCurrentItemPurchasing = IN_APP_ITEM_ADVANCE_WORD;

            // Owning premium blocks buying the advanced word list, since a premium purchase
            // downloads the same word zip.
            if ((itemPremium != null && itemPremium.isPurchased())) {
                Toast.makeText(getContext(), getResources().getString(R.string.item_purchased), Toast.LENGTH_SHORT).show();
            }
            else {
                // When the item is purchased and its data is already loaded, the tap does nothing,
                // not even a toast.
                if (itemAdvanceWord == null || !itemAdvanceWord.isPurchased()) {
                    HomeActivity activity = ((HomeActivity) getActivity());
                    if (activity != null) {
                        activity.onBilling(arKey[2], billingResultHD);
                    }
                }
                else {
                    //check xem đã thực hiện đủ các thao tác trong handlePurchaseAdvanceWordSuccess() hay chưa
                    if (!itemAdvanceWord.isDataLoadSuccess()) {
                        handlePurchaseAdvanceWordSuccess();
                    }
                }
            }
        });

    }

    //result mua hàng
    private final BillingResultHD billingResultHD = new BillingResultHD() {
        // Shared by all three buttons; the item that succeeded comes from mCurrentItemPurchasing,
        // not from the callback argument, and a connection error gives the user no feedback.
        @Override
        public void onConnectError() {

        }

        @Override
        public void onUserCancel(String s) {
            new StatusDialog(getContext(), 2, null).show();
        }

        @Override
        public void onError(String s) {
            new StatusDialog(getContext(), 4, null).show();
        }

        @Override
        public void onDone(String s) {
            // Remove ads only sets the preference and shows a dialog; premium sets the same
            // preference and then starts post-purchase work; advanced word starts post-purchase
            // work without touching the remove-ads flag.
            switch (mCurrentItemPurchasing) {
                case IN_APP_ITEM_REMOVE_ADS:
                    new ShareSave(getContext()).putRemoveAds(true);
                    new StatusDialog(getContext(), 0, null).show();
                    break;
                case IN_APP_ITEM_PREMIUM:
                    new ShareSave(getContext()).putRemoveAds(true);
                    handlePurchasePremiumSuccess();
                    break;
                case IN_APP_ITEM_ADVANCE_WORD:
                    handlePurchaseAdvanceWordSuccess();
                    break;
            }

        }
    };

    private void handlePurchasePremiumSuccess() {
        //neu da mua --> upgrade premium
        if (itemPremium == null) {
            // When the item has no row, one is built in memory; nothing is written to the database
            // until the download's done callback runs.
            itemPremium = new InAppItem();
            itemPremium.setItemName(ITEM_PREMIUM);
            itemPremium.setItemID(IN_APP_ITEM_PREMIUM);
        }

        itemPremium.setPurchased(true);

        //check xem đã thực hiện đủ các thao tác sau khi mua hàng hay chưa
        if (!itemPremium.isDataLoadSuccess()) {
            //check xem dữ liệu Advance Word đã được tải chưa
            if (itemAdvanceWord == null || !itemAdvanceWord.isDataLoadSuccess()) {
                //bắt đầu thực hiện các thao tác sau khi mua hàng
                if (AssetFileUlti.checkPer(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AssetFileUlti.checkPer(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // A download starts only when neither premium nor advanced word data is
                    // loaded, because both use the same zip. Example: advanced word is bought and
                    // loaded, then premium is bought; no download runs, premium's dataLoadSuccess
                    // stays false, and each later premium tap runs this method again.
                    loadingDataDialog.show();
                    startDownloadAdvanceWordList("https://files.example/toefl_words.zip");
                }
                else {
                    // Request code 101; the result arrives outside this fragment, and
                    // onUserAcceptStoragePermission starts the same download once access is
                    // granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }
        }
    }

    /**
     * Mirrors handlePurchasePremiumSuccess with the two items swapped; the download is skipped
     * when premium data is already loaded.
     */
    private void handlePurchaseAdvanceWordSuccess() {
        //neu da mua --> add thêm danh sách từ B2
        if (itemAdvanceWord == null) {
            itemAdvanceWord = new InAppItem();
            itemAdvanceWord.setItemName(ITEM_ADVANCE_WORD);
            itemAdvanceWord.setItemID(IN_APP_ITEM_ADVANCE_WORD);
        }

        itemAdvanceWord.setPurchased(true);

        //check xem đã thực hiện đủ các thao tác sau khi mua hàng hay chưa
        if (!itemAdvanceWord.isDataLoadSuccess()) {
            //check xem dữ liệu Premium đã được tải chưa
            if (itemPremium == null || !itemPremium.isDataLoadSuccess()) {
                //bắt đầu thực hiện các thao tác sau khi mua hàng
                if (AssetFileUlti.checkPer(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AssetFileUlti.checkPer(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    loadingDataDialog.show();
                    startDownloadAdvanceWordList("https://files.example/toefl_words.zip");
                }
                else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }
        }
    }

    /**
     * tải file zip chứa danh sách từ vựng nâng cao
     */
    private void startDownloadAdvanceWordList(String downloadLink) {
        // The caller has already shown loadingDataDialog, and each of the done and error callbacks
        // closes it.
        DownloadZip download = new DownloadZip();
        download.download(getActivity(), downloadLink, new DownloadZip.DownloadResult() {
            @Override
            public void done() {
                loadingDataDialog.cancel();

                loadDataCompleted.show();
                loadDataCompleted.setMessage(getResources().getString(R.string.completed), getResources().getString(R.string.new_list_added));

                // Branches on mCurrentItemPurchasing as it stands when the download finishes; when
                // its value is remove ads, nothing is marked or saved.
                if (mCurrentItemPurchasing == IN_APP_ITEM_ADVANCE_WORD) {
                    //Advanced word --> update dataLoad
                    itemAdvanceWord.setDataLoadSuccess(true);
                    //nếu chưa lưu db --> thêm purchase info vào db
                    if (itemAdvanceWord.getId() < 0) {
                        // An id below zero means the item was built in memory and never saved, so
                        // a row is inserted with purchased and data-loaded both true; otherwise
                        // the existing row is updated.
                        dbHelper.insertItemPurchased(mCurrentItemPurchasing,ITEM_ADVANCE_WORD,true,true);
                    }
                    else {
                        dbHelper.updateInAppItem(mCurrentItemPurchasing, true);
                    }
                }
                else if (mCurrentItemPurchasing == IN_APP_ITEM_PREMIUM) {
                    //update dataLoad cho premium
                    itemPremium.setDataLoadSuccess(true);
                    //nếu chưa lưu db --> thêm purchase info vào db
                    if (itemPremium.getId() < 0) {
                        dbHelper.insertItemPurchased(mCurrentItemPurchasing,ITEM_PREMIUM,true,true);
                    }
                    else {
                        dbHelper.updateInAppItem(mCurrentItemPurchasing, true);
                    }
                }
            }

            @Override
            public void error() {
                // dataLoadSuccess is left false, so tapping the same button again retries the
                // download.
                loadingDataDialog.cancel();
                loadDataCompleted.show();
                loadDataCompleted.setMessage(getResources().getString(R.string.error), getResources().getString(R.string.error_update_word_list));
            }

            @Override
            public void progress(int i) {
                // Negative progress values are ignored; others are shown as a percentage, e.g. 42
                // becomes "42%".
                if (i >= 0) {
                    loadingDataDialog.setProgress(i + "%");
                }
            }

            @Override
            public void onExtracting() {
                // The extraction phase replaces the percentage text with a fixed message.
                loadingDataDialog.setProgress(getResources().getString(R.string.extracting_data));
            }
        });
    }

    /**
     * hàm được dùng khi người dụng đã chấp nhận permission READ/WRITE STORAGE
     */
    public void onUserAcceptStoragePermission() {
        // Starts the download without checking which item is pending or whether its data is
        // already loaded.
        loadingDataDialog.show();
        startDownloadAdvanceWordList("https://files.example/toefl_words.zip");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks allow for this running before onViewCreated created the dialogs.
        if (loadingDataDialog != null) loadingDataDialog.cancel();
        if (loadDataCompleted != null) loadDataCompleted.cancel();
    }
}
