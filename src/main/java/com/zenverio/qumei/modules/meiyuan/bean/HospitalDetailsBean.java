/*
 * Carries the full detail of one hospital and is the parse target that getHospitalDetails sets. It
 * nests other beans: a list of HospitalDetailsImgBean, the expert team as ExpertTeamBean entries,
 * and a CustomerBean. It has no logic; every member is a field with a plain getter and setter, and
 * list getters hand back the stored list itself rather than a copy.
 */
package com.zenverio.qumei.modules.meiyuan.bean;

import java.util.List;

public class HospitalDetailsBean {
	private String hosp_name;
	private String hosp_addr;
	private List<String> hosp_adept1;
	private List<String> hosp_honor;
	private int hosp_id;
	private String city;
	private String hosp_type;
	private int is_coop;
	/**
	 * Held as int here, while GoodHospitalBean keeps doc_num and year as String, so the two beans
	 * cannot share these values without conversion.
	 */
	private int doc_num;
	private int all_num;
	private int attention_num;
	private String description;
	private List<HospitalDetailsImgBean> imgs;
	/**
	 * Same element type that getExpertTeam parses its paged list into, so entries from either
	 * source have the same shape.
	 */
	private List<ExpertTeamBean> team;	
	/**
	 * Held as long, the same type as the uid parameter of getHospitalDetails.
	 */
	private long user_id;
	/**
	 * An int rather than a boolean, so callers compare it against numbers; is_coop follows the
	 * same pattern.
	 */
	private int isattention;
	private List<String> cutting_edge;
	private CustomerBean kefu;    //客服信息
	private int year;
	private String hosp_hx;
	public String getHosp_name() {
		return hosp_name;
	}
	public void setHosp_name(String hosp_name) {
		this.hosp_name = hosp_name;
	}
	public String getHosp_addr() {
		return hosp_addr;
	}
	public void setHosp_addr(String hosp_addr) {
		this.hosp_addr = hosp_addr;
	}
	public List<String> getHosp_adept1() {
		return hosp_adept1;
	}
	public void setHosp_adept1(List<String> hosp_adept1) {
		this.hosp_adept1 = hosp_adept1;
	}
	public List<String> getHosp_honor() {
		return hosp_honor;
	}
	public void setHosp_honor(List<String> hosp_honor) {
		this.hosp_honor = hosp_honor;
	}
	public int getHosp_id() {
		return hosp_id;
	}
	public void setHosp_id(int hosp_id) {
		this.hosp_id = hosp_id;
	}
	public String getHosp_type() {
		return hosp_type;
	}
	public void setHosp_type(String hosp_type) {
		this.hosp_type = hosp_type;
	}
	public int getIs_coop() {
		return is_coop;
	}
	public void setIs_coop(int is_coop) {
		this.is_coop = is_coop;
	}
	public int getDoc_num() {
		return doc_num;
	}
	public void setDoc_num(int doc_num) {
		this.doc_num = doc_num;
	}
	public int getAll_num() {
		return all_num;
	}
	public void setAll_num(int all_num) {
		this.all_num = all_num;
	}
	public int getAttention_num() {
		return attention_num;
	}
	public void setAttention_num(int attention_num) {
		this.attention_num = attention_num;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<HospitalDetailsImgBean> getImgs() {
		return imgs;
	}
	public void setImgs(List<HospitalDetailsImgBean> imgs) {
		this.imgs = imgs;
	}
	public List<ExpertTeamBean> getTeam() {
		return team;
	}
	public void setTeam(List<ExpertTeamBean> team) {
		this.team = team;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	public List<String> getCutting_edge() {
		return cutting_edge;
	}
	public void setCutting_edge(List<String> cutting_edge) {
		this.cutting_edge = cutting_edge;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public CustomerBean getKefu() {
		return kefu;
	}
	public void setKefu(CustomerBean kefu) {
		this.kefu = kefu;
	}
	public int getIsattention() {
		return isattention;
	}
	public void setIsattention(int isattention) {
		this.isattention = isattention;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getHosp_hx() {
		return hosp_hx;
	}
	public void setHosp_hx(String hosp_hx) {
		this.hosp_hx = hosp_hx;
	}

}
