/*
 * Holds one banner's relative image path, used to build banner URLs.
 */
package com.obvora.youwillfounder;

public class BannerDetails {
	
	String bannerLink;

	public String getBannerLink() {
		return bannerLink;
	}

	public void setBannerLink(String bannerLink) {
		this.bannerLink = bannerLink;
	}

}
