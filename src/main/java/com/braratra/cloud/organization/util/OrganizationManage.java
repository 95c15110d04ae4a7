/*
 * Keeps a static, process-wide index of an organization tree that arrives as one flat list. The
 * list is split by type into companies (type contains "COM"), lines (type equals "LINE", ignoring
 * case) and cars (every other type, keyed by id). init() must run first: it resets the shared
 * state, classifies the entries, then derives the top company, the second level, a default line
 * and a default car. That order matters because each step reads the field set by the one before.
 * Queries then scan those collections linearly by parentId, and some return or fill shared lists
 * rather than fresh ones.
 */
package com.braratra.cloud.organization.util;

import android.text.TextUtils;

import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationManage {

	private static List<OrganizationEntity> all=new ArrayList<OrganizationEntity>();
	
	private static List<OrganizationEntity> allOrgan=new ArrayList<OrganizationEntity>();
	
	private static List<OrganizationEntity> allLines=new ArrayList<OrganizationEntity>();
	
	/**
	 * Keyed by entity id, so a later entry with the same id replaces an earlier one, and iteration
	 * follows HashMap order rather than input order.
	 */
	private static Map<String,OrganizationEntity> cars=new HashMap<String,OrganizationEntity>();
	
	//顶级部门
	private static OrganizationEntity topOrgan=null;
	
	//第二级
	private static List<OrganizationEntity> firstOrganList=new ArrayList<OrganizationEntity>();
	
	/**
	 * Scratch list filled recursively by getUnderOrgans() and returned as is by
	 * getUnderOrgansByOrg().
	 */
	private static List<OrganizationEntity> tmpOrgans=new ArrayList<OrganizationEntity>();
	
	//默认车辆
	private static OrganizationEntity defaultCar;
	
	//默认线路
	private static OrganizationEntity defaultLine;
	
	public static void init(List<OrganizationEntity> list){
		// Clearing first is needed because getTopOrgan(), getFirstOrganList(), getDefaultLine()
		// and getDefaultCar() only compute when their cached value is null or empty.
		clean();
		all=list;
		allLines=new ArrayList<OrganizationEntity>();
		allOrgan=new ArrayList<OrganizationEntity>();
		cars=new HashMap<String,OrganizationEntity>();
		if(all!=null){
			for(OrganizationEntity organization:all){
				if(organization.getType().contains("COM")){
					allOrgan.add(organization);
				}else if(organization.getType().equalsIgnoreCase("LINE")){
					allLines.add(organization);
				}else{
					cars.put(organization.getId(), organization);
				}
			}
		}
		topOrgan=getTopOrgan();
		firstOrganList=getFirstOrganList();
		defaultLine=getDefaultLine();
		defaultCar=getDefaultCar();
	}
	
	/**
	 * all still refers to the list passed to the previous init(), so that list is emptied in place
	 * even if the caller kept a reference to it.
	 */
	private static void clean(){
		if(all!=null){
			all.clear();
		}
		if(allLines!=null){
			allLines.clear();
		}
		if(allOrgan!=null){
			allOrgan.clear();
		}
		if(cars!=null){
			cars.clear();
		}
		topOrgan=null;
		if(firstOrganList!=null){
			firstOrganList.clear();
		}
		defaultLine=null;
		defaultCar=null;
	}
	
	/**
	 * Picks the first company whose trimmed parentId is not the id of any company. For example, A
	 * with parent "0" and B with parent A gives A. The result is cached until clean() resets it.
	 */
	public static OrganizationEntity getTopOrgan(){
		if(topOrgan==null&&allOrgan.size()>0){
			List<String> organIds=new ArrayList<String>();
			int count=allOrgan.size();
			for(int i=0;i<count;i++){
				organIds.add(allOrgan.get(i).getId());
			}
			for(int i=0;i<count;i++){
				OrganizationEntity temp=allOrgan.get(i);
				String parentId=allOrgan.get(i).getParentId().trim();
				if(!organIds.contains(parentId)){
					topOrgan=temp;
					break;
				}
			}
		}
		return topOrgan;
	}
	
	//第二级
	public static List<OrganizationEntity> getFirstOrganList(){
		// Rebuilt only when empty. When the top company has no company children, the list holds
		// the top company itself, so the default lookups still have a starting point.
		if((firstOrganList==null||firstOrganList.size()==0)&&allOrgan.size()>0&&topOrgan!=null){
			for(int i=0;i<allOrgan.size();i++){
				OrganizationEntity organ=allOrgan.get(i);
				if(topOrgan.getId().equals(organ.getParentId())){
					firstOrganList.add(organ);
				}
			}
			if(firstOrganList.size()==0){
				firstOrganList.add(topOrgan);
			}
		}
		return firstOrganList;
	}
	
	/**
	 * Searches entries of every type, so the parent may be a company or a line; null when no entry
	 * has that id.
	 */
	public static OrganizationEntity getParentOrg(OrganizationEntity organ) {
		OrganizationEntity parent=null;
		if(all!=null&&organ!=null){
			for(OrganizationEntity tmp : all){
				if(tmp.getId().equals(organ.getParentId())){
					parent=tmp;
					break;
				}
			}
		}
		return parent;
	}
	
	public static List<OrganizationEntity> getChildOrgans(OrganizationEntity parent){
		List<OrganizationEntity> organs=new ArrayList<OrganizationEntity>();
		if(all!=null&&parent!=null){
			for(OrganizationEntity organ : all){
				if(organ.getParentId()!=null&&
						organ.getParentId().equals(parent.getId())){
					organs.add(organ);
				}
			}
		}
		return organs;
	}
	
	public static List<OrganizationEntity> getOrgansByOrgan(OrganizationEntity org) {
		List<OrganizationEntity> organs=new ArrayList<OrganizationEntity>();
		if(allOrgan!=null){
			for(OrganizationEntity organ : allOrgan){
				if(organ.getType().contains("COM")&&organ.getParentId().equals(org.getId())){
					organs.add(organ);
				}
			}
		}
		return organs;
	}
	
	public static List<OrganizationEntity> getLinesByOrgan(OrganizationEntity organ){
		List<OrganizationEntity> lines=new ArrayList<OrganizationEntity>();
		if(allLines!=null&&allLines.size()>0){
			for(OrganizationEntity line : allLines){
				if(line.getParentId()!=null&&line.getParentId().equals(organ.getId())){
					lines.add(line);
				}
			}
		}
		return lines;
	}
	
	public static List<OrganizationEntity> getCarsByOrgan(OrganizationEntity organ){
		List<OrganizationEntity> organCars=new ArrayList<OrganizationEntity>();
		if(cars!=null&&cars.size()>0){
			for(Map.Entry<String, OrganizationEntity> entry:cars.entrySet()){
				OrganizationEntity car=entry.getValue();
				if(car.getParentId()!=null&&car.getParentId().equals(organ.getId())){
					organCars.add(car);
				}
			}
		}
		return organCars;
	}
	
	public static List<OrganizationEntity> getCarsByLineId(String lineId) {
		List<OrganizationEntity> lineCars=new ArrayList<OrganizationEntity>();
		if(cars!=null){
			for(Map.Entry<String, OrganizationEntity> entry:cars.entrySet()){
				OrganizationEntity car=entry.getValue();
				if(car.getParentId()!=null&&car.getParentId().equals(lineId)){
					lineCars.add(car);
				}
			}
		}
		return lineCars;
	}
	
	/**
	 * Adds all direct company children before descending into each. For A with children B and C,
	 * where B has child D, the list becomes [B, C, D]; org itself is never added.
	 */
	private static void getUnderOrgans(OrganizationEntity org){
		List<OrganizationEntity> underOrgs=getOrgansByOrgan(org);
		tmpOrgans.addAll(underOrgs);
		if(underOrgs!=null&&underOrgs.size()>0){
			for(OrganizationEntity organ:underOrgs){
				getUnderOrgans(organ);
			}
		}
	}
	
	/**
	 * Returns the shared tmpOrgans list itself. The next call, including one made through
	 * getUnderLinesByOrg() or getDefaultOrg(), clears and refills any list a caller still holds.
	 */
	public static List<OrganizationEntity> getUnderOrgansByOrg(OrganizationEntity org) {
		tmpOrgans.clear();
		if(org!=null){
			getUnderOrgans(org);
		}
		return tmpOrgans;
	}
	
	public static List<OrganizationEntity> getUnderLinesByOrg(OrganizationEntity org) {
		List<OrganizationEntity> lines=new ArrayList<OrganizationEntity>();
		List<OrganizationEntity> linesByOrg=getLinesByOrgan(org);
		lines.addAll(linesByOrg);
		List<OrganizationEntity> underOrgs=getUnderOrgansByOrg(org);
		for(OrganizationEntity organ:underOrgs){
			linesByOrg=getLinesByOrgan(organ);
			lines.addAll(linesByOrg);
		}
		return lines;
	}
	
	/**
	 * Collects only cars whose parent is org itself or one of the lines returned by
	 * getUnderLinesByOrg(); lines in descendant companies are included.
	 */
	public static List<OrganizationEntity> getUnderCarsByOrg(OrganizationEntity org) {
		List<OrganizationEntity> cars=new ArrayList<OrganizationEntity>();
		List<OrganizationEntity> carsByOrg=getCarsByOrgan(org);
		cars.addAll(carsByOrg);
		List<OrganizationEntity> lines=getUnderLinesByOrg(org);
		for(OrganizationEntity organ:lines){
			carsByOrg=getCarsByLineId(organ.getId());
			cars.addAll(carsByOrg);
		}
		return cars;
	}
	
	/**
	 * Starts from org's parent, not org, and climbs until it reaches an ancestor contained in
	 * organs. With organs [A] and the chain D to B to A, the result is A. Returns null when the
	 * chain ends without a match.
	 */
	public static OrganizationEntity getTopOrgByOrg(List<OrganizationEntity> organs,OrganizationEntity org) {
		OrganizationEntity parent=getParentOrg(org);
		if(parent==null){
			parent=null;
		}else{
			if(!organs.contains(parent)){
				parent=getTopOrgByOrg(organs,parent);
			}
		}
		return parent;
	}
	
	/**
	 * Copies only the status onto the stored entity, keeping its other fields; ids not present in
	 * cars are ignored.
	 */
	public static void updateCarState(OrganizationEntity car){
		if(cars!=null&&cars.containsKey(car.getId())){
			OrganizationEntity originalCar=cars.get(car.getId());
			originalCar.setStatus(car.getStatus());
			cars.put(car.getId(), originalCar);
		}
	}
	
	/**
	 * An empty or null name returns every car; otherwise it does a case-sensitive substring match
	 * on each car's name.
	 */
	public static List<OrganizationEntity> getCarsByName(String name) {
		List<OrganizationEntity> carNames;
		if(TextUtils.isEmpty(name)){
			Collection<OrganizationEntity> valueCollection = cars.values();  
			carNames=new ArrayList<OrganizationEntity>(valueCollection);
		}else{
			carNames=new ArrayList<OrganizationEntity>();
			if(cars!=null){
				for(Map.Entry<String, OrganizationEntity> entry:cars.entrySet()){
					OrganizationEntity car=entry.getValue();
					if(car.getName().contains(name)){
						carNames.add(car);
					}
				}
			}
		}
		return carNames;
	}
	
	/**
	 * Not cached: returns the first direct company child of the first second-level company, or
	 * null if it has none.
	 */
	public static OrganizationEntity getDefaultOrg(){
		OrganizationEntity defaultOrg=null;
		if(firstOrganList!=null&&firstOrganList.size()>0){
			OrganizationEntity org=firstOrganList.get(0);
			List<OrganizationEntity> topList=getUnderOrgansByOrg(org);
			if(topList!=null&&topList.size()>0){
				defaultOrg=topList.get(0);
			}
		}
		return defaultOrg;
	}
	
	/**
	 * Tries each second-level company's subtree in list order, then falls back to the top
	 * company's subtree. Once found, the line is cached.
	 */
	public static OrganizationEntity getDefaultLine(){
		if(defaultLine==null&&firstOrganList!=null&&firstOrganList.size()>0){
			List<OrganizationEntity> lines=null;
			for(OrganizationEntity organ:firstOrganList){
				lines=getUnderLinesByOrg(organ);
				if(lines!=null&&lines.size()>0){
					defaultLine=lines.get(0);
					break;
				}
			}
			if(defaultLine==null){
				lines=getUnderLinesByOrg(topOrgan);
				if(lines!=null&&lines.size()>0){
					defaultLine=lines.get(0);
				}
			}
		}
		return defaultLine;
	}
	
	/**
	 * Prefers the first car on the default line; otherwise it takes the first value in HashMap
	 * iteration order, which does not follow input order.
	 */
	public static OrganizationEntity getDefaultCar(){
		if(defaultCar==null){
			if(defaultLine!=null){
				List<OrganizationEntity> lines=getCarsByLineId(defaultLine.getId());
				if(lines!=null&&lines.size()>0){
					defaultCar=lines.get(0);
				}
			}
			if(defaultCar==null&&!cars.isEmpty()){
				Collection<OrganizationEntity> collection = cars.values();  
				List<OrganizationEntity> tmp = new ArrayList<OrganizationEntity>(collection);  
				defaultCar=tmp.get(0);
			}
		}
		return defaultCar;
	}
	
	/**
	 * Returns null for an unknown id or when no cars have been loaded.
	 */
	public static OrganizationEntity getCarById(String carId){
		OrganizationEntity result=null;
		if(cars!=null&&!cars.isEmpty()){
			result=cars.get(carId);
		}
		return result;
	}
	
	/**
	 * Compares ids rather than references, so a separate object with the same id is found.
	 */
	public static int indexOf(List<OrganizationEntity> organs,OrganizationEntity organ) {
		int index = -1;
		if (organs != null&&organ!=null) {
			for (int i = 0; i < organs.size(); i++) {
				if (organ.getId().equals(organs.get(i).getId())) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
}
