/*
 * Server endpoints the app calls, each built when the class loads by appending a script name to
 * one shared base address, plus base paths for banner, category and subcategory images.
 */
package common;

public class YouWillfounderConstant {
/**
 * Each endpoint below is appended to this value, so changing it moves every API call. It must keep
 * its trailing slash because script names follow with no separator.
 */
public static final String BaseUrl="http://vendorhub.example/adminApi/api/";


    public static final String mainCategoryUrl= BaseUrl+"getAllCategory.php";
    public static final String getSubCategories= BaseUrl+"getSubCategories.php";
    public static final String subCategroyUrl= BaseUrl+"getAllSubCategory.php";
    public static final String getAllStates= BaseUrl+"getStates.php";
    public static final String getAllCities= BaseUrl+"getCities.php";
    public static final String getAllDistrict= BaseUrl+"getDistricts.php";
    public static final String getAllArea= BaseUrl+"getAreas.php";
    public static final String getallCategories= BaseUrl+"getAllCategories.php";
    public static final String productsUrl= BaseUrl+"getAllProducts.php";
    public static final String searchedproductsUrl= BaseUrl+"getSearchedProducts.php";
    public static final String getMainBenners= BaseUrl+"getAllBanners.php";
    public static final String getVenders= BaseUrl+"searchVendors.php";
    public static final String getVenders_nearBy= BaseUrl+"searchVendorNearBy.php";
    public static final String Ads_BannerUrl= BaseUrl+"getAllCurrentAds.php";
    public static final String sendServiceRequest= BaseUrl+"sendServiceRequest.php";
    public static final String sendFeedback= BaseUrl+"sendFeedback.php";

    /**
     * These three paths share one value and do not derive from BaseUrl, so each must be edited
     * separately.
     */
    public static final String bannerImagesPath="http://vendorhub.example/admin/";
    public static final String categoryImagesPath="http://vendorhub.example/admin/";
    public static final String subCategoryImagesPath="http://vendorhub.example/admin/";
}
